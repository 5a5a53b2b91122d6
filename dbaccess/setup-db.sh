#!/bin/bash
# Prepares the local PostgreSQL database of the programs; run as root on Debian, from any directory.
# Installs Debian's package postgresql where no server is installed, starts its cluster,
# creates role spg (password spg) and, dropping any earlier copy, database spg owned by it,
# then loads src/main/resources/sql/schema.sql and seed.sql. Every run ends with a clean
# schema and seed.
set -euo pipefail

SQL_DIR="$(cd "$(dirname "${BASH_SOURCE[0]}")" && pwd)/src/main/resources/sql"
export DEBIAN_FRONTEND=noninteractive PGCLIENTENCODING=UTF8

if ! command -v pg_ctlcluster >/dev/null || ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
    apt-get update -q
    apt-get install -y -q postgresql
fi

# The newest installed server version, and its cluster "main" (created if the package left none).
VERSION="$(ls /usr/lib/postgresql | sort -V | tail -n 1)"
if [ ! -d "/etc/postgresql/$VERSION/main" ]; then
    pg_createcluster "$VERSION" main
fi
# No systemd here: the cluster is started through Debian's wrapper around pg_ctl.
if ! pg_ctlcluster "$VERSION" main status >/dev/null 2>&1; then
    pg_ctlcluster "$VERSION" main start
fi
PORT="$(pg_conftool -s "$VERSION" main show port 2>/dev/null || echo 5432)"
for _ in $(seq 1 30); do
    pg_isready -q -h localhost -p "$PORT" && break
    sleep 1
done

as_postgres() {
    (cd / && PGOPTIONS="-c client_min_messages=warning" runuser -u postgres -- psql -X -q -v ON_ERROR_STOP=1 -p "$PORT" -d postgres "$@")
}

as_postgres <<'SQL'
DO $$
BEGIN
    IF EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'spg') THEN
        ALTER ROLE spg WITH LOGIN PASSWORD 'spg';
    ELSE
        CREATE ROLE spg WITH LOGIN PASSWORD 'spg';
    END IF;
END
$$;
SQL
as_postgres -c "DROP DATABASE IF EXISTS spg WITH (FORCE)"
as_postgres -c "CREATE DATABASE spg OWNER spg ENCODING 'UTF8' LC_COLLATE 'C.UTF-8' LC_CTYPE 'C.UTF-8' TEMPLATE template0"

# Loaded as spg over TCP, the way the programs connect, in one transaction.
PGPASSWORD=spg psql -X -q -v ON_ERROR_STOP=1 -1 -h localhost -p "$PORT" -U spg -d spg \
    -f "$SQL_DIR/schema.sql" -f "$SQL_DIR/seed.sql"
echo "Database spg is ready on localhost:$PORT (role spg, password spg)."
