#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (main) and target/test-aars (test),
# puts their classes into target/classes / target/test-classes, patches their res/ so that
# Debian's aapt (v1, Android 10) accepts them, and runs aapt to make R.java + resources.ap_.
# Usage (run by Maven in generate-sources): aar-res.sh <basedir> <builddir>
set -euo pipefail
B=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OUT=$T/resources.ap_; GEN=$T/generated-sources/aapt
# skip when nothing changed since the last run (-cnewer: copy-dependencies keeps the repo mtime of an AAR)
if [ -f "$OUT" ] && [ -z "$(find "$B/src/main/res" "$B/src/main/assets" "$B/src/main/AndroidManifest.xml" "$T"/aars "$T"/test-aars -cnewer "$OUT" 2>/dev/null | head -1)" ]; then
  echo "aar-res: up to date"; exit 0; fi
x() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$(realpath "$1")"); fi; }
rm -rf "$T/aar" "$GEN"; mkdir -p "$GEN" "$T/classes" "$T/test-classes"
S=(); P=()
for kind in aars test-aars; do
  [ "$kind" = aars ] && CLS=$T/classes || CLS=$T/test-classes
  for f in "$T/$kind"/*.aar; do
    [ -f "$f" ] || continue
    d=$T/aar/$(basename "$f" .aar); x "$f" "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$CLS"; done
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    [ -d "$d/res" ] || continue
    # --- make aapt2-era resources digestible for aapt v1 (API 30+ dirs are skipped by --max-res-version 29) ---
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
      -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' \
      -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    if grep -qs '<macro ' "$d"/res/values/*.xml; then                # aapt2 <macro>: inline and drop
      sed -n 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s#@macro/\1\\([<"]\\)#\2\\1#g|p' "$d"/res/values/*.xml > "$d/macros.sed"
      sed -i '/<macro name=/d' "$d"/res/values/*.xml
      grep -rl '@macro/' "$d/res" | xargs -r sed -i -f "$d/macros.sed"
    fi
    S+=(-S "$d/res")
  done
done
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
A=(); [ -d "$B/src/main/assets" ] && A=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --max-res-version 29 \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${S[@]}" "${A[@]}" \
  -I "$FW" -J "$GEN" -F "$OUT"
# Library code reads <lib-package>.R$type.field at run time. Instead of one full R.java per library
# (aapt --extra-packages: ~2 MB each, slow to compile) make each library's R classes empty
# subclasses of the app's R classes: static field lookup finds the inherited fields.
AR=$GEN/${APP//.//}/R.java
sed -i 's/^    public static final class /    public static class /' "$AR"
TYPES=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$AR")
for p in $(printf '%s\n' "${P[@]}" | sort -u); do
  [ "$p" = "$APP" ] && continue
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "    public static final class $t extends $APP.R.$t {}"; done; echo "}"; } > "$GEN/${p//.//}/R.java"
done
echo "aar-res: ${#P[@]} AARs; R.java for $APP and R stubs for $(printf '%s\n' "${P[@]}" | sort -u | wc -l) library packages"
