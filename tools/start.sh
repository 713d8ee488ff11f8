#!/bin/bash
# 'start' runner: launches the app's launcher activity under Robolectric (native graphics), taps
# through consent and language, and writes PNGs to app/target/screenshots/ (splash, language, home).
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test -Dtest=StartScreenshot -Dsurefire.failIfNoSpecifiedTests=false "$@"
ls -l app/target/screenshots/
