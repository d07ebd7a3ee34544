#!/usr/bin/env bash
# Build step (run by pom.xml in generate-sources): puts the unpacked AARs' classes on the class
# path and builds the resources with Debian's aapt against framework-res.apk: R.java for the app,
# for each library with resources and for every other package whose R the code imports, and the
# resource apk that Robolectric reads in its binary resource mode.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
fw=/usr/share/android-framework-res/framework-res.apk
# Packages outside the libraries whose R the code imports; each gets a copy of the app's R.
extra=cn.telviza.magicbox:com.jdpaysdk.author:com.sydedex.sdk:com.hmy.popwindow:com.talrinor.wepay:com.tencent.ep.shanhuad:com.zyq.easypermission

mkdir -p $t/classes $t/test-classes
for dir in aar test-aar; do
  dest=$t/classes; [ $dir = test-aar ] && dest=$t/test-classes
  rm -rf $t/$dir; mkdir -p $t/$dir
  for file in $t/$dir-files/*.aar; do
    [ -f "$file" ] || continue
    lib=$t/$dir/$(basename "$file" .aar)
    unzip -qo "$file" classes.jar 'libs/*.jar' 'res/*' R.txt AndroidManifest.xml -d "$lib" 2>/dev/null || true
    for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' -d $dest 2>/dev/null || [ $? = 11 ]; }
    done
  done
done

rm -rf $t/aar-res $t/generated-sources/r
mkdir -p $t/aar-res $t/generated-sources/r
libs=()
for d in $t/aar/*/; do
  name=$(basename "$d")
  d=${d%/}
  [ -s "$d/R.txt" ] || continue
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  extra=$extra:$pkg
  # The support library's resources clash with AndroidX's, which hold the same names: its
  # classes read them through its R, made here from the AndroidX ones.
  if [ -d "$d/res" ] && [[ $pkg != android.support.* ]]; then
    cp -r "$d/res" $t/aar-res/$name
    # Debian's aapt reads ids only in the <item type="id"> form.
    find $t/aar-res/$name -path '*/values*' -name '*.xml' -exec \
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    libs+=(-S $t/aar-res/$name)
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${libs[@]}" -I $fw \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
