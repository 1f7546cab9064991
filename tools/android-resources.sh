#!/usr/bin/env bash
# Prepares the Android side of the Maven build (run by antrun in generate-sources):
#  - target/included-src: src/main/java less the files named in left-out.txt (first-commit files that do
#    not compile yet); this is the build's source directory
#  - unpacks the AARs that maven-dependency-plugin copied to target/aar-files and puts their classes into
#    target/classes, so that they are on the compile and test class paths
#  - compiles the app's and every AAR's resources with Debian's aapt (v1): R.java for the app package, the
#    extra app packages and every AAR package; the resource apk that Robolectric loads; and
#    com/android/tools/test_config.properties pointing Robolectric at the apk and manifest
# Usage: android-resources.sh <basedir> <build dir> <app package> [extra app packages, ':'-separated]
set -euo pipefail
basedir=$1; target=$2; app_pkg=$3; extra_app_pkgs=${4:-}
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars
out=$target/aapt
manifest=$basedir/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$target/included-src"; mkdir -p "$target/included-src"
cp -a "$basedir/src/main/java/." "$target/included-src/"
{ grep -v '^\s*\(#\|$\)' "$basedir/left-out.txt" || true; } | while read -r f; do
  rm -f "$target/included-src/${f#src/main/java/}"
done

rm -rf "$out" "$aars"; mkdir -p "$out/r" "$out/test-config/com/android/tools" "$aars" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  d=$aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
  done
done
chmod -R u+rwX,go+rX "$aars" "$target/classes"   # some AAR jars store entries with mode 000

res_args=(-S "$basedir/src/main/res")      # the app's own resources come first: they win
pkgs=()
[ -n "$extra_app_pkgs" ] && pkgs+=("$extra_app_pkgs")
for d in "$aars"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  case $d in */com.android.support.*) continue;; esac   # support-library classes only: their res are AndroidX's
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | tr ':' '\n' | sort -u | paste -sd:)

# AAR res/ is written for aapt2; forms that aapt (v1) rejects are rewritten on the unpacked copies:
#  - a format on a framework attribute inside <declare-styleable>: dropped
#  - <id name="x"/>: <item type="id" name="x"/>
#  - a layout naming an id before the view that declares it: @id/ -> @+id/
find "$aars" -path '*/res/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
  -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
  -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g'
find "$aars" -path '*/res/layout*/*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'

asset_args=()
[ -d "$basedir/src/main/assets" ] && asset_args=(-A "$basedir/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$framework" \
  "${res_args[@]}" "${asset_args[@]}" \
  --custom-package "$app_pkg" --extra-packages "$extra" \
  -J "$out/r" -F "$out/resources.ap_"

cat > "$out/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "aapt: $(find "$out/r" -name R.java | wc -l) R.java files, $(( ${#res_args[@]} / 2 )) res dirs -> $out/resources.ap_"
