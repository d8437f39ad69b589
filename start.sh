#!/usr/bin/env bash
# Starts the app: the stub video API server from stubs/, then the real MainActivity under
# Robolectric, which prints the texts of the home screen once its data has loaded.
set -euo pipefail
cd "$(dirname "$0")"
mkdir -p target
python3 stubs/api_server.py 8866 > target/stub.log 2>&1 &
stub=$!
trap 'kill $stub' EXIT
mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dkepu.api.url=http://localhost:8866/
