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
