#!/bin/sh
# Compiles res/ + AndroidManifest.xml with Debian's aapt (v1) into <build dir>/aapt/:
#   aapt/resources.ap_      resources.arsc + compiled manifest/layouts + raw files (Robolectric reads it)
#   aapt/R.txt              the ids aapt assigned
#   aapt/gen/.../R.java     aapt's R.java: NOT compiled (the committed laststand.main.R / laststand.common.R are)
# usage: tools/aapt-package.sh [project-dir] [pin] [build-dir]
#   pin=true (the pom sets it): first turn the committed R.java into target/aapt/pin-res/values/public.xml, so that aapt must
#             give every resource exactly its committed id.
set -eu
cd "${1:-.}"
PIN=${2:-false}
OUT=${3:-target}/aapt
COMMITTED_R=${COMMITTED_R:-src/main/java/laststand/main/R.java}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null 2>&1 || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$OUT"
mkdir -p "$OUT/gen"

set -- package -f -m \
  -M AndroidManifest.xml \
  -S res \
  -I "$FRAMEWORK_RES" \
  -F "$OUT/resources.ap_" \
  -J "$OUT/gen" \
  --output-text-symbols "$OUT"

if [ "$PIN" = true ]; then
  mkdir -p "$OUT/pin-res/values"
  # real names of value resources (a style "Theme.Game" is the field Theme_Game in R)
  grep -rhoE 'name="[^"]+"' res/values*/ 2>/dev/null | sed 's/^name="//; s/"$//' | sort -u > "$OUT/value-names.txt"
  awk '
    FNR == NR { k = $0; gsub(/\./, "_", k); real[k] = $0; next }
    FNR == 1 { print "<?xml version=\"1.0\" encoding=\"utf-8\"?>"; print "<resources>" }
    /class [A-Za-z0-9_]+/ { match($0, /class [A-Za-z0-9_]+/); type = substr($0, RSTART + 6, RLENGTH - 6) }
    type != "styleable" && /int [A-Za-z0-9_]+ *= *0x[0-9a-fA-F]+/ {
      match($0, /int [A-Za-z0-9_]+/); f = substr($0, RSTART + 4, RLENGTH - 4)
      match($0, /0x[0-9a-fA-F]+/); id = substr($0, RSTART, RLENGTH)
      name = (f in real) ? real[f] : f
      # an @+id must exist before it can be made public
      if (type == "id") print "    <item type=\"id\" name=\"" name "\"/>"
      print "    <public type=\"" type "\" name=\"" name "\" id=\"" id "\"/>"
    }
    END { print "</resources>" }' "$OUT/value-names.txt" "$COMMITTED_R" > "$OUT/pin-res/values/public.xml"
  set -- "$@" -S "$OUT/pin-res" --auto-add-overlay
fi

[ -d assets ] && set -- "$@" -A assets
exec aapt "$@"
