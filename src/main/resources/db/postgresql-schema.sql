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
