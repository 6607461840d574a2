#!/usr/bin/env bash
# Links the app's resources with Debian's aapt (see ../shared/ANDROID.md): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes into target/classes, links
# src/main/res with the libraries' res into target/app.ap_, generates the libraries' R classes
# and writes the test_config.properties that Robolectric reads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
gen=$t/generated-sources/aapt
rm -rf "$t/aar-res" "$gen"
mkdir -p "$t/aar-res" "$gen" "$t/classes" "$t/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-res/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$t/classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt1 cannot read <id name="x"/> in values: rewrite it to <item type="id" name="x"/>.
    find "$dir/res" -name '*.xml' -path '*values*' -exec \
      sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay --non-constant-id \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A "$root/src/main/assets" \
  -m -J "$gen" --extra-packages "$extra" \
  -F "$t/app.ap_"
# The committed R.java is the app's R class.
rm -f "$gen/com/valvavia/dollscary/R.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.valvavia.dollscary
PROPS
