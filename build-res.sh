#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources:
# 1. unzips every AAR and puts its classes on the class path (test-only AARs on the test one);
# 2. aapt writes R.java for the app and each AAR package with resources, and the resource apk
#    (res, AAR res and assets);
# 3. writes com/android/tools/test_config.properties, from which Robolectric loads them.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

unpack_jars() { # $1 = unpacked AAR, $2 = class folder
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  rm -rf "$2/META-INF"
}

for a in $T/aars/*/*.aar; do
  rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"
done

res_args=(-S src/main/res)
pkgs=()
for d in $T/aars/main/*/; do
  d=${d%/}
  unpack_jars "$d" $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for d in $T/aars/test/*/; do
  unpack_jars "${d%/}" $T/test-classes
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/app.ap_ \
  --extra-packages "$extra"

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
PROPS
