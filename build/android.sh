#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the AARs that
# maven-dependency-plugin copied into target/libs-main and target/libs-test on the class path,
# links src/main/res with the AARs' resources into target/resources.ap_ with Debian's aapt, writes
# the AARs' R classes, and tells Robolectric where the resource apk and manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
for kind in main test; do
  out=$T/classes; [ "$kind" = test ] && out=$T/test-classes
  mkdir -p "$out"
  for lib in "$T/libs-$kind"/*; do
    name=$(basename "$lib")
    case "$name" in
      *.aar)
        dir=$T/aar/${name%.aar}
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$lib" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
          [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done ;;
      *.jar) unzip -qo "$lib" -d "$out" ;;
    esac
  done
done
# Debian's aapt links against API 29, which lacks newer framework attributes such as android:lStar.
# It also reads ids only in the older form <item type="id" .../>.
find "$T/aar" -path '*/res/values*' -name '*.xml' \
  -exec sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/' {} +
args=() packages=()
for dir in "$T"/aar/*; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
# The app's own R is src/main/java/com/dortador/video/R.java, with the ids res/values/public.xml keeps.
rm "$T/generated-sources/r/com/dortador/video/R.java"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.dortador.video
PROPS
