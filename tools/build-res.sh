#!/bin/sh
# Compiles res/ + AndroidManifest.xml with aapt 1 (Debian's), merging the resources of the
# AAR dependencies, generating R.java for the app and for each AAR package that has an R,
# and puts each AAR's classes.jar (and libs/*.jar) contents onto the class path by
# extracting them into target/classes (main AARs) or target/test-classes (test-only AARs).
# Usage: build-res.sh BASEDIR   (run by exec-maven-plugin at generate-sources)
set -eu
BASE=${1:-.}
cd "$BASE"
T=target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# explode <list-file> <dir>: unzip every .aar named in the ':'-separated list into <dir>/<n>-<name>
explode() {
  rm -rf "$2"; mkdir -p "$2"
  [ -s "$1" ] || return 0
  n=0
  for aar in $(tr ':' ' ' < "$1"); do
    n=$((n + 1))
    d="$2/$(printf %02d $n)-$(basename "$aar" .aar)"
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
  done
}
# classes <aar-dir> <dest>: extract classes.jar and libs/*.jar of every exploded AAR into <dest>
classes() {
  mkdir -p "$2"
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -d "$2"
    done
  done
  return 0
}

explode "$T/aar-main.txt" "$T/aar/main"
explode "$T/aar-test.txt" "$T/aar/test"
# aapt 1 knows <item type="id" name="x"/> but not the <id name="x"/> that newer AARs carry
find "$T/aar/main" -path '*/res/values*' -name '*.xml' \
  -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +

RES_ARGS="-S src/main/res"
PKGS=""
for d in "$T"/aar/main/*/; do
  [ -d "$d" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS="$RES_ARGS -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case ":$PKGS:" in *":$pkg:"*) ;; *) PKGS="${PKGS:+$PKGS:}$pkg" ;; esac
  fi
done

GEN="$T/generated-sources/r"
rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml $RES_ARGS $ASSETS \
  -I "$FRAMEWORK" -J "$GEN" ${PKGS:+--extra-packages "$PKGS"} \
  -F "$T/resources.ap_"
echo "aapt: R.java for com.veldaTro.singleplayercardgames${PKGS:+:$PKGS}"

classes "$T/aar/main" "$T/classes"
classes "$T/aar/test" "$T/test-classes"
