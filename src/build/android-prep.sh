#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin). Input: target/aar/{main,test}/*.aar copied by
# maven-dependency-plugin in initialize. Output:
#   target/classes/          classes.jar (+ libs/*.jar) of every main AAR, unpacked
#   target/test-classes/     same for test-only AARs (androidx.test:monitor, ...)
#   target/generated-sources/r/   R.java for the app package and every AAR package with res/
#   target/android-resources.ap_  resource apk (aapt package -F) for Robolectric binary mode
#   target/test-classes/com/android/tools/test_config.properties  (read by Robolectric)
#   target/selected-src/     the files of src/main/java that build-list.txt names (globs), the only ones compiled
set -euo pipefail
BASE=${1:?basedir}
FW=${2:?framework-res.apk}
EXTRA_R=${3:-}          # optional: more R packages, colon-separated (e.g. a host app's package)
command -v aapt >/dev/null && [ -f "$FW" ] || {
  echo "android-prep: needs Debian packages aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
  exit 1
}
T=${4:-"$BASE/target"}
LIST=${5:-"$BASE/build-list.txt"}
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_RES="$BASE/src/main/res"
X="$T/aar-unpacked"
GEN="$T/generated-sources/r"
APK="$T/android-resources.ap_"
rm -rf "$X" "$GEN" "$T/selected-src"
mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

res_args=()
pkgs=()
# AARs carry values.xml written by aapt2-era tools; Debian's aapt (v1) rejects two constructs:
#  <id name="x"/>                              -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/> (in a declare-styleable) -> <attr name="android:x"/>
fix_values() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}
unpack() { # $1 dir of .aar files, $2 class output dir, $3 yes = also use res/
  local aar n d j p
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar)
    d="$X/$n"
    unzip -q -o "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    rm -f "$2/META-INF/MANIFEST.MF"
    if [ "$3" = yes ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      fix_values "$d/res"
      res_args+=(-S "$d/res")
      pkgs+=("$p")
    fi
  done
}
unpack "$T/aar/main" "$T/classes" yes
unpack "$T/aar/test" "$T/test-classes" no

app_pkg=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
[ -n "$EXTRA_R" ] && pkgs+=("$EXTRA_R")
extra=$(IFS=:; echo "${pkgs[*]}")
app_res=()
[ -d "$APP_RES" ] && app_res=(-S "$APP_RES")
# app res first: the first -S wins; --auto-add-overlay lets later dirs add resources
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${app_res[@]}" "${res_args[@]}" \
  -I "$FW" -J "$GEN" -F "$APK" --extra-packages "$extra"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$app_pkg
PROPS
echo "android-prep: ${#pkgs[@]} library packages with resources, R for $app_pkg + $extra" | cut -c1-300

# The build list: one glob a line over src/main/java ('#' starts a comment; a line '!glob' takes
# files out again); only the files it names are compiled, copied into target/selected-src.
shopt -s globstar nullglob
S="$T/selected-src"; mkdir -p "$S"
while read -r g; do
  g=${g%%#*}; g=$(echo "$g" | xargs)
  case "$g" in ""|!*) continue;; esac
  for f in "$BASE"/src/main/java/$g; do
    [ -f "$f" ] || continue
    rel=${f#"$BASE"/src/main/java/}; mkdir -p "$S/$(dirname "$rel")"; cp "$f" "$S/$rel"
  done
done < "$LIST"
while read -r g; do
  g=${g%%#*}; g=$(echo "$g" | xargs)
  case "$g" in !*) for f in "$S"/${g#!}; do rm -f "$f"; done;; esac
done < "$LIST"
echo "android-prep: $(find "$S" -type f | wc -l) files of src/main/java in the build list"
