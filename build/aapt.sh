#!/bin/bash
# Unpacks the AARs into target/classes and runs aapt: R.java and the resources apk for Robolectric.
set -e
T=$PWD/target
mkdir -p $T/classes/com/android/tools $T/generated-sources/r
S=() P=()
for f in $T/aars/*.aar; do
  d=${f%.aar}
  rm -rf $d && unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  [ -d $d/res ] && S+=(-S $d/res)
  P+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
P="${P[*]}"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" "${A[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P// /:} \
  -J $T/generated-sources/r -F $T/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' $PWD/src/main/AndroidManifest.xml $T/resources.apk \
  > $T/classes/com/android/tools/test_config.properties
