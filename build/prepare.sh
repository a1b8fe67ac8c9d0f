#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml). Lays out what the compilers and Robolectric read:
#  target/src        src/main/java and stubs/, less the files in build/left-out.txt
#  target/classes    the classes of every AAR (jetified where built on the old support library)
#  target/generated-sources/r, target/resources.ap_   R classes and resources linked by Debian's aapt2
#  target/test-classes/com/android/tools/test_config.properties   where Robolectric finds them
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.vallaria.freetubi.flimbox
# AARs on the old support library, jetified before use
JETIFY="core-0.9.6.0 library-1.4.2"
# R classes that src/main/java holds itself
OWN_R="androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate"

# 1. sources
rm -rf $T/src && mkdir -p $T/src src/main/assets
cp -R src/main/java/. $T/src/
[ -d stubs ] && cp -R stubs/. $T/src/
{ grep -v "^#" build/left-out.txt || true; } | while read -r f; do if [ -n "$f" ]; then rm -f "$T/src/$f"; fi; done

# 2. AARs: classes into target/classes, resources compiled once per AAR
# (again whenever the set of libraries changes)
if [ "$(ls $T/deps)" != "$(cat $T/aar/.done 2>/dev/null)" ]; then
  rm -rf $T/aar $T/aar-res $T/classes && mkdir -p $T/aar $T/aar-res $T/classes
  args=()
  for name in $JETIFY; do args+=("$T/deps/$name.aar" "$T/aar/$name.aar"); done
  java -cp "$T/jetifier/*" build/Jetify.java "${args[@]}"
  for aar in $T/deps/*.aar; do
    name=$(basename "$aar" .aar)
    [ -f "$T/aar/$name.aar" ] && aar=$T/aar/$name.aar
    mkdir -p "$T/aar/$name"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' R.txt AndroidManifest.xml -d "$T/aar/$name" 2>/dev/null || true
    for jar in "$T/aar/$name"/classes.jar "$T/aar/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' -d $T/classes 2>/dev/null || true
    done
    if [ -d "$T/aar/$name/res" ] && [ -n "$(ls -A "$T/aar/$name/res")" ]; then
      aapt2 compile --dir "$T/aar/$name/res" -o "$T/aar-res/$name.zip"
    fi
  done
  ls $T/deps > $T/aar/.done
fi

# 3. the app's resources, linked with every AAR's into R classes and the resources APK
rm -rf $T/app-res.zip $T/generated-sources/r $T/library-r && mkdir -p $T/generated-sources/r $T/library-r
aapt2 compile --dir src/main/res -o $T/app-res.zip
res_args=()
for z in $T/aar-res/*.zip; do res_args+=(-R "$z"); done
aapt2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  --stable-ids build/stable-ids.txt -A src/main/assets --output-text-symbols $T/R.txt \
  -o $T/resources.ap_ --java $T/generated-sources/r --extra-packages com.evnovex.billing \
  "${res_args[@]}" -R $T/app-res.zip
# the libraries' R classes, compiled once here: src/main/java holds a few of them itself
python3 build/library_r.py $T/R.txt $T/library-r $T/aar/*/
for p in $OWN_R; do rm -rf "$T/library-r/${p//.//}"; done
javac -nowarn -d $T/classes $(find $T/library-r -name R.java)

# 4. where Robolectric finds the linked resources
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$T/resources.ap_
android_custom_package=$APP_PACKAGE
EOT
