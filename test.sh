#!/usr/bin/env bash
# Installs (when missing) and starts what the tests need: Xvfb, PostgreSQL and MariaDB on
# loopback, with the login i_test/i_test and the databases that ii_sql2_l's URLs name
# (PostgreSQL: i_test for system TEST; MariaDB: mysql). Then builds and runs all tests.
set -eu
cd "$(dirname "$0")"
need=""
command -v xvfb-run >/dev/null || need="$need xvfb"
ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1 || need="$need postgresql"
command -v mariadbd >/dev/null || [ -x /usr/sbin/mariadbd ] || need="$need mariadb-server"
if [ -n "$need" ]; then
  apt-get update -q
  apt-get install -y -q $need
fi

# PostgreSQL
ver=$(ls /usr/lib/postgresql | sort -n | tail -n 1)
pg_lsclusters -h | grep -q "^$ver main" || pg_createcluster "$ver" main
pg_ctlcluster "$ver" main start 2>/dev/null || true
for i in $(seq 30); do su postgres -c "psql -qAtc 'select 1'" >/dev/null 2>&1 && break; sleep 1; done
su postgres -c "psql -qAtc \"select 1 from pg_roles where rolname='i_test'\"" | grep -q 1 ||
  su postgres -c "psql -qc \"create role i_test login password 'i_test'\""
su postgres -c "psql -qAtc \"select 1 from pg_database where datname='i_test'\"" | grep -q 1 ||
  su postgres -c "psql -qc 'create database i_test owner i_test'"

# MariaDB
if ! mariadb -e 'select 1' >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mysqld_safe --bind-address=127.0.0.1 >/dev/null 2>&1 &)
  for i in $(seq 30); do mariadb -e 'select 1' >/dev/null 2>&1 && break; sleep 1; done
fi
mariadb -e "create user if not exists 'i_test'@'%' identified by 'i_test';
  create user if not exists 'i_test'@'localhost' identified by 'i_test';
  grant all on mysql.* to 'i_test'@'%'; grant all on mysql.* to 'i_test'@'localhost';"

xvfb-run -a mvn -B test
