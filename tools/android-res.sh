#!/usr/bin/env bash
# Android resource step of the Maven build (run by exec-maven-plugin in generate-sources).
#
#   tools/android-res.sh <basedir> <app-package>
#
# Inputs (written by maven-dependency-plugin:build-classpath in 'initialize'):
#   target/android/aar-main.txt  ':'-separated AAR files of compile+runtime scope, in Maven order
#   target/android/aar-test.txt  ':'-separated AAR files of test scope (e.g. androidx.test:monitor)
# Does:
#   1. unzips each AAR once into target/android/aars/<name>/ and its classes.jar (+ libs/*.jar)
#      into target/classes (main AARs) or target/test-classes (test AARs), so that they are on
#      Maven's compile and test class paths without any install step;
#   2. makes the AARs' res (written for aapt2 / API 30+) acceptable to aapt v1 (tools/AarResFix.java),
#      then runs Debian's aapt over src/main/res + every AAR's res (app first: it wins), generating
#      R.java for the app package and for every library package that has resources, and the
#      binary resource APK target/android/resources.ap_ (assets included);
#   3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
# One-time machine setup: apt-get install -y aapt android-framework-res
set -euo pipefail

BASE=$(cd "$1" && pwd)
APP_PKG=$2
cd "$BASE"
T=$BASE/target
A=$T/android
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "android-res: '$AAPT' not found; run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-res: $FRAMEWORK not found; run: apt-get install -y android-framework-res" >&2; exit 1; }

# the AAR set changed (versions bumped, libraries removed): drop everything unpacked from the old set
for k in main test; do
  if [ -f "$A/aar-$k.prev" ] && ! cmp -s "$A/aar-$k.txt" "$A/aar-$k.prev"; then
    echo "android-res: AAR set changed, cleaning unpacked classes"
    rm -rf "$A/aars" "$T/classes" "$T/test-classes" "$A/aapt.stamp"
  fi
done
mkdir -p "$A/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$A/assets"

res_args=(-S "$BASE/src/main/res")
aar_res_dirs=()
extra_pkgs=()
declare -A seen_pkg=()

# unzip <zip> <dir> with the JDK's jar tool (unzip is not on every machine)
xzip() { (cd "$2" && jar xf "$1"); }

add_aar() {   # add_aar <aar file> <class output dir>
  local aar=$1 out=$2 name d pkg j
  name=$(basename "$(dirname "$(dirname "$aar")")")-$(basename "$aar" .aar)   # groupdir-artifact-version
  d=$A/aars/$name
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    xzip "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && xzip "$j" "$out"
    done
    rm -f "$out/META-INF/MANIFEST.MF"
    touch "$d/.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res"); aar_res_dirs+=("$d/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && [ -z "${seen_pkg[$pkg]:-}" ]; then
      seen_pkg[$pkg]=1; extra_pkgs+=("$pkg")
    fi
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$A/assets/"; fi
}

read_list() { if [ -s "$1" ]; then { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; fi; }

while read -r aar; do add_aar "$aar" "$T/classes"; done < <(read_list "$A/aar-main.txt")
while read -r aar; do add_aar "$aar" "$T/test-classes"; done < <(read_list "$A/aar-test.txt")
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$A/assets/"

[ -d "$A/r-classes" ] && cp -r "$A/r-classes/." "$T/classes/"
for k in main test; do if [ -f "$A/aar-$k.txt" ]; then cp "$A/aar-$k.txt" "$A/aar-$k.prev"; fi; done

# aapt only when an input changed
stamp=$A/aapt.stamp
if [ -f "$stamp" ] && [ -f "$A/resources.ap_" ] \
   && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/assets" "$A/aar-main.txt" "$A/aar-test.txt" "$0" "$(dirname "$0")/AarResFix.java" -newer "$stamp" 2>/dev/null | head -n1)" ]; then
  echo "android-res: resources up to date"
else
  rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
  # rewrite aapt2-only syntax in the AAR res folders; declare every used id (for aapt v1)
  "$AAPT" dump resources "$FRAMEWORK" | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[^:]*\):.*/\1/p' > "$A/framework-resources.txt"
  java -DframeworkResources="$A/framework-resources.txt" "$(dirname "$0")/AarResFix.java" "$A/ids-res/values/ids.xml" "${aar_res_dirs[@]}" -- "$BASE/src/main/res"
  res_args+=(-S "$A/ids-res")
  extra_pkgs+=(com.renvovan.rainbowchat)
  pkgs=$(IFS=:; echo "${extra_pkgs[*]}")
  echo "android-res: aapt over app + ${#extra_pkgs[@]} library packages"
  "$AAPT" package -f -m --auto-add-overlay \
    -M "$BASE/src/main/AndroidManifest.xml" \
    -I "$FRAMEWORK" \
    "${res_args[@]}" \
    -A "$A/assets" \
    -J "$T/generated-sources/r" \
    ${pkgs:+--extra-packages "$pkgs"} \
    -F "$A/resources.ap_"
  # R.java is large and changes only with the resources: compile it here, once, onto the class path
  rm -rf "$A/r-classes"; mkdir -p "$A/r-classes"
  find "$T/generated-sources/r" -name R.java > "$A/r-sources.txt"
  javac -nowarn -encoding UTF-8 -d "$A/r-classes" @"$A/r-sources.txt"
  cp -r "$A/r-classes/." "$T/classes/"
  touch "$stamp"
fi

# Robolectric reads this from the test class path (binary resources mode uses android_resource_apk)
cfg=$T/test-classes/com/android/tools
mkdir -p "$cfg"
# Robolectric 4.18.1 (DefaultManifestFactory) reads only these three keys; android_merged_resources
# and android_merged_assets are ignored (assets are read from the APK, where aapt -A put them).
cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
EOF
