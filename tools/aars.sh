#!/usr/bin/env bash
# Run by the build in generate-sources: unpacks the AARs that Maven copied (their classes into
# target/classes, or target/test-classes for test-only ones) and makes R and the resources apk
# with Debian's aapt from src/main/res and each AAR's res/.
set -e
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=(); pkgs=()
for scope in compile test; do
  out=$t/classes; [ $scope = test ] && out=$t/test-classes
  for a in $t/aars-$scope/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar/$(basename "$a" .aar)
    if [ $scope = test ] && [ -e $t/aars-compile/$(basename "$a") ]; then continue; fi
    rm -rf $d && unzip -qo "$a" -d $d
    if [ -f $d/classes.jar ]; then unzip -qqo $d/classes.jar -x 'META-INF/*' -d $out || [ $? -eq 11 ]; fi
    if [ $scope = compile ] && [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
      res+=(-S $d/res)
      pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -n 1))
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
