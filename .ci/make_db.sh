#!/usr/bin/env bash
# Builds the shipped database from src/main/sql/gkdb.sql with sqlite3 and writes it to src/main/assets
# as the five chunks DatabaseHelper.copyDatabaseFromAssets joins: GKDB128BitEncr.001-.005, each byte
# XOR 15.
set -euo pipefail
cd "$(dirname "$0")/.."
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
sqlite3 "$tmp/GKDB" < src/main/sql/gkdb.sql
sqlite3 "$tmp/GKDB" 'VACUUM;'
python3 - "$tmp/GKDB" src/main/assets <<'PY'
import sys
data = bytes(b ^ 15 for b in open(sys.argv[1], "rb").read())
size = -(-len(data) // 5)
for i in range(5):
	with open("%s/GKDB128BitEncr.%03d" % (sys.argv[2], i + 1), "wb") as f:
		f.write(data[i * size:(i + 1) * size])
PY
