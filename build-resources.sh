#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR, puts its classes.jar into a folder of
# their own (kotlinc's class path) and into the class output folder (javac's and the tests'),
# then has Debian's aapt build R for the app and for every AAR with resources, and
# the resource apk that Robolectric loads.
# SmartRefreshLayout's AARs, built on the support library, are first rewritten to androidx.
# Usage: build-resources.sh AAR_DIR AAR_CLASSES_DIR CLASSES_DIR R_DIR RESOURCE_APK JETIFIER_CLASSPATH
set -euo pipefail
aars=$1 aar_classes=$2 classes=$3 rdir=$4 apk=$5 jetifier=$6
mkdir -p "$aar_classes" "$classes" "$rdir" "$(dirname "$apk")"
res_args=() packages=
for file in "$aars"/*.aar; do
  aar=${file%.aar}
  case "${aar##*/}" in
    refresh-*) java -cp "$jetifier" Jetify.java "$file" "$aar.jetified" && mv "$aar.jetified" "$file" ;;
  esac
  unzip -qo "$file" -d "$aar"
  # aapt 10 reads ids only in the older <item type="id"> form
  [ -d "$aar/res/values" ] && sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' "$aar"/res/values/*.xml
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$aar_classes" -x 'META-INF/*'
  # material's classes serve SmartRefreshLayout's AppBarLayout check; its resources want appcompat
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && [ "${aar##*/}" != material ]; then
    res_args+=(-S "$aar/res")
    packages="${packages:+$packages:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
  fi
done
cp -r "$aar_classes/." "$classes"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$packages" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets -J "$rdir" -F "$apk"
