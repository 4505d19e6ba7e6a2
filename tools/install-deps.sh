#!/usr/bin/env bash
# Installs the Debian packages the build needs when they are missing: aapt, the framework
# resources it links against (API 29) and unzip for the AARs.
set -euo pipefail
if ! command -v aapt > /dev/null || ! command -v unzip > /dev/null \
   || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update
  apt-get install -y aapt android-framework-res unzip
fi
