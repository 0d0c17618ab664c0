create table if not exists distreg(Id int,name varchar(100),username varchar(100),pwd varchar(100),address varchar(200),city varchar(100),state varchar(100),phoneno bigint);
create table if not exists custreg(name varchar(100),username varchar(100),pwd varchar(100),address varchar(200),city varchar(100),state varchar(100),phoneno bigint);
create table if not exists bank(card bigint,pin int,balance real);
create table if not exists category(Id int,name varchar(100),imgname varchar(200));
create table if not exists product(Id int,cname varchar(100),name varchar(100),price real,descript varchar(1000),distname varchar(100),imgname varchar(200));
create table if not exists custtrans(TId int,CName varchar(100),TItem varchar(1000));
