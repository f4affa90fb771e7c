#!/usr/bin/env bash
# Build step (called from pom.xml in generate-sources): puts each unpacked AAR's classes on the class
# path (target/classes), then links src/main/res with every AAR's res/ through Debian's aapt, writing
# R.java for the app, for jd.cdyjy.jimcore and app.support and for each AAR's own package, the
# resources.ap_ that Robolectric reads, and test_config.properties that points Robolectric at them.
set -euo pipefail
base=$1
out=$2
aars=$out/aars
classes=$out/classes
mkdir -p "$classes" "$out/test-classes/com/android/tools"

mkdir -p "$aars"
for a in "$out"/aar-files/*.aar; do
  d=$aars/$(basename "$a" .aar)
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"
    unzip -q -o "$a" -d "$d"
    # Debian's aapt knows ids declared as <item type="id">, not the newer <id> tag
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
  fi
done

res=()
pkgs=(jd.cdyjy.jimcore app.support)
for d in "$aars"/*/; do
  d=${d%/}
  if [ ! -e "$d/.classes-unpacked" ]; then
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    touch "$d/.classes-unpacked"
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -n 1)
  [ -n "$p" ] && pkgs+=("$p")
done

gen=$out/generated-sources/r
tmp=$out/r-tmp
rm -rf "$tmp"
mkdir -p "$gen" "$tmp"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$tmp" -F "$out/resources.ap_"
# Copy only what changed, so that an unchanged R does not make javac compile everything again.
(cd "$tmp" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$tmp/$f" "$gen/$f"; then
    mkdir -p "$(dirname "$gen/$f")"
    cp "$tmp/$f" "$gen/$f"
  fi
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.jd.healthy.nankai.doctor
PROPS
