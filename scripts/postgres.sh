#!/usr/bin/env bash
# Installs PostgreSQL if it is missing, starts a local server on 127.0.0.1:${PGPORT:-55432} with its
# data in ${PGDATA:-/tmp/sigesnet-pg}, and creates the sigesnet role and database from the shipped
# schema (src/main/resources/db/postgresql-schema.sql). Safe to run again.
set -euo pipefail
cd "$(dirname "$0")/.."
PGPORT=${PGPORT:-55432}
PGDATA=${PGDATA:-/tmp/sigesnet-pg}
bin=$(ls -d /usr/lib/postgresql/*/bin 2>/dev/null | sort -V | tail -n 1 || true)
if [ -z "$bin" ] || [ ! -x "$bin/initdb" ]; then
  apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
  bin=$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -n 1)
fi
as_pg() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
if [ ! -f "$PGDATA/PG_VERSION" ]; then
  mkdir -p "$PGDATA"; [ "$(id -u)" = 0 ] && chown postgres "$PGDATA"
  as_pg "$bin/initdb" -D "$PGDATA" -A trust -U postgres >/dev/null
fi
if ! as_pg "$bin/pg_ctl" -D "$PGDATA" status >/dev/null 2>&1; then
  as_pg "$bin/pg_ctl" -D "$PGDATA" -l "$PGDATA/server.log" -w \
    -o "-p $PGPORT -k /tmp -c listen_addresses=127.0.0.1" start >/dev/null
fi
psql_pg() { psql -h 127.0.0.1 -p "$PGPORT" -U postgres -v ON_ERROR_STOP=1 -q "$@"; }
psql_pg -tc "select 1 from pg_roles where rolname='sigesnet'" | grep -q 1 ||
  psql_pg -c "create role sigesnet login password 'sigesnet'"
psql_pg -tc "select 1 from pg_database where datname='sigesnet'" | grep -q 1 ||
  psql_pg -c "create database sigesnet owner sigesnet"
PGOPTIONS="-c client_min_messages=warning" PGPASSWORD=sigesnet psql -h 127.0.0.1 -p "$PGPORT" -U sigesnet -d sigesnet -v ON_ERROR_STOP=1 -q \
  -f src/main/resources/db/postgresql-schema.sql
echo "PostgreSQL ready on 127.0.0.1:$PGPORT (database sigesnet)"
