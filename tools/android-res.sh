#!/usr/bin/env bash
# Does for this Maven build what the Android Gradle plugin does before kotlinc/javac:
#  1. unpacks each AAR that maven-dependency-plugin copied to target/aar/ and puts its classes
#     (classes.jar, libs/*.jar) into target/classes: Maven puts no AAR on any class path;
#  2. compiles the app's and the AARs' resources with aapt2 and links them into a binary
#     resource APK (target/android/resources.ap_) and R.java for the app package and for each
#     AAR package that has an R class (target/generated-sources/r);
#  3. writes com/android/tools/test_config.properties, which Robolectric reads from the test
#     class path to find the manifest, the resource APK and the R package.
# Usage: android-res.sh <basedir> <build dir> <framework APK/jar to link against> <package> <minSdk> <targetSdk>
set -euo pipefail
base=$1 out=$2 framework=$3 pkg=$4 min_sdk=$5 target_sdk=$6

# aapt2 comes in Debian's aapt package; unzip and perl are used below.
missing=()
command -v aapt2 >/dev/null || missing+=(aapt)
command -v unzip >/dev/null || missing+=(unzip)
command -v perl  >/dev/null || missing+=(perl)
if [ ${#missing[@]} -gt 0 ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-res.sh: installing ${missing[*]} with apt-get"
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${missing[@]}" >/dev/null
  else
    echo "android-res.sh: missing ${missing[*]}: run 'sudo apt-get install ${missing[*]}'" >&2; exit 1
  fi
fi

aars=$out/aar gen=$out/generated-sources/r apk=$out/android
rm -rf "$gen" && mkdir -p "$gen" "$apk" "$out/classes"
overlays=() packages=() assets=()
[ -d "$base/src/main/assets" ] && assets+=(-A "$base/src/main/assets")
for f in "$aars"/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"
  done
  if [ -d "$d/res" ]; then
    # Debian's aapt2 (Android 10) predates <macro> (used by Material 1.6+): inline them.
    if grep -rqs '<macro ' "$d/res/values"; then
      perl -i -e 'my %m; for my $f (@ARGV) { open my $h, "<", $f or die; while (<$h>) { $m{$1} = $2 if m{<macro name="([^"]+)">([^<]*)</macro>} } }
                  while (<>) { next if m{<macro name=}; s{\@macro/([\w.]+)}{$m{$1} // "\@macro/$1"}ge; print }' \
        $(grep -rl 'macro' "$d/res")
    fi
    aapt2 compile --dir "$d/res" -o "$d.flata"
    overlays+=(-R "$d.flata")
  fi
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  # An R class only for AARs that had one (R.txt not empty): keeps the R sources smaller.
  [ -f "$d/R.txt" ] && [ ! -s "$d/R.txt" ] && continue
  packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# The editor's code imports R under its own packages as well: the same resources, under these names too.
packages+=(com.huawei.hms.videoeditor.ui com.huawei.hms.videoeditor.screenrecord)

# The little of AGP's manifest merging that aapt2 and Robolectric need: package, ${applicationId}, uses-sdk.
PKG=$pkg MIN=$min_sdk TARGET=$target_sdk perl -0777 -pe '
  s/\$\{applicationId\}/$ENV{PKG}/g;
  s/<manifest\b(?![^>]*\bpackage=)/<manifest package="$ENV{PKG}"/;
  s{(<manifest\b[^>]*>)}{$1\n    <uses-sdk android:minSdkVersion="$ENV{MIN}" android:targetSdkVersion="$ENV{TARGET}" />} unless /<uses-sdk\b/;
' "$base/src/main/AndroidManifest.xml" > "$apk/AndroidManifest.xml"

aapt2 compile --dir "$base/src/main/res" -o "$apk/app.flata"
aapt2 link -I "$framework" --manifest "$apk/AndroidManifest.xml" \
  --auto-add-overlay "${overlays[@]}" -R "$apk/app.flata" "${assets[@]}" \
  --java "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -o "$apk/resources.ap_" 2> >(grep -v -E 'chunk type|^$' >&2)

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$apk/AndroidManifest.xml
android_resource_apk=$apk/resources.ap_
android_custom_package=$pkg
PROPS
