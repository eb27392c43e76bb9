#!/usr/bin/env bash
# Installs what the build needs from Debian's packages: aapt (v1) and the framework resources it
# compiles against. Nothing happens when both are there.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res
fi
