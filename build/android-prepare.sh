#!/usr/bin/env bash
# generate-sources: links the built part of src/main/java (all but build/not-built.txt) into target/built-src;
# unzips AARs copied to target/aar/{main,test}, their classes -> target/classes (test AARs -> target/test-classes);
# aapt 1 -> R.java (app + AAR packages + extra packages) + target/resources.ap_;
# com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASEDIR=$1; TARGET=$2; MINSDK=${3:-21}; APP_EXTRA_PKGS=${4:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
GEN=$TARGET/generated-sources/r

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# sources: every file of src/main/java that build/not-built.txt does not name (first word of a line)
SRC=$TARGET/built-src
rm -rf "$SRC"; mkdir -p "$SRC"
(cd "$BASEDIR/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$TARGET/all-sources.txt"
grep -v '^\s*#' "$BASEDIR/build/not-built.txt" | awk 'NF {print $1}' | sed 's#^src/main/java/##' | sort -u > "$TARGET/not-built.txt"
comm -23 "$TARGET/all-sources.txt" "$TARGET/not-built.txt" | while read -r f; do
  mkdir -p "$SRC/$(dirname "$f")"; ln -s "$BASEDIR/src/main/java/$f" "$SRC/$f"
done
# Moshi's code generator (kapt) only needs the JSON entities and what they use
KAPT_SRC=$TARGET/kapt-src
rm -rf "$KAPT_SRC"; mkdir -p "$KAPT_SRC"
(cd "$SRC" && find at/galvevio/android/libhandyparken/entities at/galvevio/android/libhandyparken/service/json -name '*.kt') | while read -r f; do
  mkdir -p "$KAPT_SRC/$(dirname "$f")"; ln -s "$(readlink "$SRC/$f")" "$KAPT_SRC/$f"
done

# aapt 1 rejects aapt2-era idioms that AARs use; rewrite them to aapt 1 equivalents
sanitize_res() {
  [ -d "$1" ] || return 0
  find "$1" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:([^"]+)"#<attr name="android:\1"#g' \
    -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  find "$1" -name '*.xml' -type f ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

unpack_aars() { # $1 = dir with *.aar -> $1/<name>/
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    [ -d "$d" ] && [ "$d" -nt "$aar" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    sanitize_res "$d/res"
  done
}
unpack_aars "$TARGET/aar/main"
unpack_aars "$TARGET/aar/test"

# a class that stubs/ stands in for is not unzipped: the stand-in's own class (compiled there) wins on every build
stubbed=()
while read -r f; do stubbed+=("${f%.*}.class" "${f%.*}\$*.class"); done < <(cd "$BASEDIR/stubs" && find . \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##')
extract_classes() { # $1 = dir holding one subdir per AAR, $2 = class output dir
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' "${stubbed[@]}" 2>/dev/null || true
  done
}
extract_classes "$TARGET/aar/main" "$TARGET/classes"
extract_classes "$TARGET/aar/test" "$TARGET/test-classes"

res_args=(-S "$APP_RES")
pkgs=()
for d in $(ls -d "$TARGET"/aar/main/*/ 2>/dev/null | sort); do
  m="$d/AndroidManifest.xml"
  [ -f "$m" ] || continue
  pkg=$(tr '\n' ' ' < "$m" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "${d}res")
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" ${APP_EXTRA_PKGS//:/ } | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" --extra-packages "$extra" \
  --output-text-symbols "$TARGET" \
  --min-sdk-version "$MINSDK" \
  -F "$TARGET/resources.ap_"

cfg=$TARGET/test-classes/com/android/tools
mkdir -p "$cfg"
app_pkg=$(tr '\n' ' ' < "$MANIFEST" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
cat > "$cfg/test_config.properties" <<CFG
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$MANIFEST
android_merged_assets=$BASEDIR/src/main/assets
android_custom_package=$app_pkg
CFG
echo "android-prepare: $(comm -23 "$TARGET/all-sources.txt" "$TARGET/not-built.txt" | wc -l) sources built, ${#pkgs[@]} AAR res packages"
