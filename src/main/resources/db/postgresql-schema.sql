-- PostgreSQL schema of the repository (news) and DIF databases, as the PostgreSQL homes use it.
CREATE SCHEMA IF NOT EXISTS news;

CREATE TABLE IF NOT EXISTS news.category (
    categoryid integer PRIMARY KEY,
    description varchar(255)
);

CREATE TABLE IF NOT EXISTS news.importance (
    importanceid integer PRIMARY KEY,
    description varchar(255),
    ordernumber integer
);

CREATE TABLE IF NOT EXISTS news.institution (
    institutionid integer PRIMARY KEY,
    description varchar(255)
);

CREATE TABLE IF NOT EXISTS news.newsauthgroup (
    authgroupid integer PRIMARY KEY,
    difgroupid integer,
    authtype varchar(10)
);

CREATE TABLE IF NOT EXISTS news.headlineconfig (
    headlineconfigid integer PRIMARY KEY,
    description varchar(255),
    layouttype integer,
    newslimit integer,
    active char(1)
);

CREATE TABLE IF NOT EXISTS news.newslistconfig (
    newslistconfigid integer PRIMARY KEY,
    description varchar(255),
    headline char(1),
    importanceid integer,
    languageid integer,
    categoryid integer,
    institutionid integer,
    newslimit integer,
    active char(1)
);

CREATE TABLE IF NOT EXISTS news.news (
    newsid integer PRIMARY KEY,
    title text,
    description text,
    body text,
    pubdate timestamp,
    startdate timestamp,
    expiredate timestamp,
    headline char(1),
    importanceid integer,
    authgroupid integer,
    languageid integer,
    categoryid integer,
    institutionid integer,
    url text,
    imageoid oid
);

-- Quick links of the menus (model.navbar.dao)
CREATE SCHEMA IF NOT EXISTS navbar;

CREATE TABLE IF NOT EXISTS navbar.serviceconfigs (
    serviceconfigid smallint PRIMARY KEY,
    applicationid smallint,
    mediaid smallint,
    serviceid varchar(50),
    instanceid varchar(50),
    providerid smallint NOT NULL DEFAULT 1,
    configid smallint
);

CREATE TABLE IF NOT EXISTS navbar.quicklinks (
    serviceconfigid integer,
    quicklinkid integer,
    type varchar(50),
    createdby varchar(255),
    createdon timestamp,
    lastmodifiedby varchar(255),
    lastmodifiedon timestamp,
    public varchar(10),
    PRIMARY KEY (serviceconfigid, quicklinkid)
);

CREATE TABLE IF NOT EXISTS navbar.quicklinksorder (
    serviceconfigid smallint,
    quicklinkserviceconfigid smallint,
    quicklinkid smallint,
    position smallint,
    PRIMARY KEY (serviceconfigid, quicklinkserviceconfigid, quicklinkid)
);

CREATE TABLE IF NOT EXISTS navbar.quicklinkattributes (
    serviceconfigid integer,
    quicklinkid integer,
    attributekey varchar(50),
    attributevalue text,
    PRIMARY KEY (serviceconfigid, quicklinkid, attributekey)
);

CREATE TABLE IF NOT EXISTS navbar.quicklinktranslations (
    serviceconfigid integer,
    quicklinkid integer,
    providerid smallint,
    namemessageid bigint,
    descriptionmessageid bigint,
    PRIMARY KEY (serviceconfigid, quicklinkid, providerid)
);

-- DIF database: messages (the message service stand-in) and single sign-on services
CREATE SCHEMA IF NOT EXISTS difpublic;

CREATE TABLE IF NOT EXISTS difpublic.messagedefinitions (
    messageid bigserial PRIMARY KEY,
    providerid smallint NOT NULL,
    systemmessage boolean
);

CREATE TABLE IF NOT EXISTS difpublic.messages (
    providerid smallint,
    messageid bigint,
    languageid smallint,
    message text,
    PRIMARY KEY (providerid, messageid, languageid)
);

-- column order as the home's insert gives it
CREATE TABLE IF NOT EXISTS difpublic.ssoservices (
    ssoserviceid integer PRIMARY KEY,
    groupid varchar(10),
    name varchar(255),
    description varchar(255),
    autologinurl varchar(255),
    sessionurl varchar(255),
    errorurl varchar(255),
    active boolean
);

-- Alerts: the alerts and their logic class, channels, the pairs open to each DIF group,
-- the monitored alerts, the alerts' named details, the users' channels and subscriptions.
CREATE SCHEMA IF NOT EXISTS msg;
CREATE TABLE IF NOT EXISTS msg.alert (alertid integer PRIMARY KEY, name varchar(100), groupid integer, classname varchar(255));
CREATE TABLE IF NOT EXISTS msg.alerttranslation (alertid integer, languageid varchar(5), description varchar(255),
    PRIMARY KEY (alertid, languageid));
CREATE TABLE IF NOT EXISTS msg.channeltranslation (channelid integer, languageid varchar(5), description varchar(255),
    PRIMARY KEY (channelid, languageid));
CREATE TABLE IF NOT EXISTS msg.alertchannel (alertid integer, channelid integer, difgroupid integer,
    PRIMARY KEY (alertid, channelid, difgroupid));
CREATE TABLE IF NOT EXISTS msg.monitoredalert (alertid integer, groupid integer, alerttype varchar(20), PRIMARY KEY (alertid, groupid));
CREATE TABLE IF NOT EXISTS msg.alertdetail (alertid integer, name varchar(50), value text, PRIMARY KEY (alertid, name));
CREATE TABLE IF NOT EXISTS msg.userchannel (userid bigint, channelid integer, address varchar(255), validated char(1),
    PRIMARY KEY (userid, channelid));
CREATE TABLE IF NOT EXISTS msg.subscription (userid bigint, alertid integer, channelid integer, PRIMARY KEY (userid, alertid, channelid));

-- Dynamic groups (model.sigesadmin.dao): a group whose users are the SIGES people of a profile that meet
-- every condition of one of its sets.
CREATE SCHEMA IF NOT EXISTS sigesadmin;

CREATE TABLE IF NOT EXISTS sigesadmin.dynamicgroups (
    groupid smallint PRIMARY KEY,
    profileid smallint NOT NULL,
    startdate date,
    enddate date
);

CREATE TABLE IF NOT EXISTS sigesadmin.groupdefinitions (
    groupid smallint NOT NULL,
    setid varchar(20) NOT NULL,
    profileid smallint,
    itemid varchar(30) NOT NULL,
    value varchar(100),
    endvalue varchar(100)
);
-- Personal-data consents the users reviewed (the framework's consent manager stand-in)
CREATE TABLE IF NOT EXISTS difpublic.rgpd_consent_reviews (user_id VARCHAR(100), consent_id VARCHAR(100));

-- Self-registration (model.sigesadmin.dao.autoregisto): each group's login formula, its verification
-- questions, and the activation records of the registrations started.
CREATE TABLE IF NOT EXISTS sigesadmin.loginformulas (
    groupid smallint PRIMARY KEY,
    groupname varchar(100),
    formula varchar(100),
    newusers varchar(20),
    emailsiges varchar(5)
);

CREATE TABLE IF NOT EXISTS sigesadmin.registrationquestions (
    questionid varchar(30) NOT NULL,
    groupid smallint NOT NULL,
    questionmessageid bigint,
    priority char(1),
    PRIMARY KEY (questionid, groupid)
);

CREATE TABLE IF NOT EXISTS sigesadmin.activationregistrations (
    activacaoid varchar(20) PRIMARY KEY,
    cd_aluno varchar(20),
    cd_curso varchar(20),
    cd_candidato varchar(20),
    cd_lectivo varchar(20),
    cd_funcionario varchar(20),
    email varchar(255),
    groupid smallint,
    login varchar(100),
    passwd varchar(100),
    reaproveitamento varchar(5)
);
