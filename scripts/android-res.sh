#!/bin/bash
# Run by pom.xml (exec-maven-plugin, generate-sources). Needs: unzip, javac, Debian's aapt + android-framework-res.
#  0. copy src/main/java, less the files that pom.xml leaves out, to target/kept-sources (kotlinc has no excludes)
#  1. unpack the AARs that maven-dependency-plugin copied to target/aar/{main,test}; put their classes on the class path
#  2. rewrite aapt2-only syntax in library resources so that aapt v1 (API 29) can link them
#  3. aapt: resources APK + app R.java + R.txt; every library R.java from its R.txt; compile all R classes
#  4. write com/android/tools/test_config.properties for Robolectric
set -euo pipefail
export LC_ALL=C
T=$1                                    # ${project.build.directory}, absolute
EXCLUDED=${2:-}                         # pom.xml <excluded.sources>: paths under src/main/java
# R packages that the code names over the app's own resources: each gets the app's whole R
EXTRA=com.sysalor.common:com.sysalor.router:com.brarazo.crop:com.bytedance:com.kyleduo.switchbutton
rm -rf "$T/kept-sources"; mkdir -p "$T/kept-sources"
echo "$EXCLUDED" | sed 's/^[[:space:]]*//; s/[[:space:]]*$//; /^$/d' > "$T/excluded-sources.txt"
(cd src/main/java && find . -type f | sed 's#^\./##' | grep -vxF -f "$T/excluded-sources.txt" || true) > "$T/kept-sources.txt"
tar -C src/main/java -cf - -T "$T/kept-sources.txt" | tar -C "$T/kept-sources" -xf -
M=src/main; W=$T/android; GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$W" "$GEN"; mkdir -p "$W/aar" "$W/ids/values" "$W/assets" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# 1. AARs: main ones into target/classes, test-only ones (androidx.test:monitor...) into target/test-classes
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in "$T"/aar/$scope/*.aar; do
    [ -e "$f" ] || continue
    d=$W/aar/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$out"; done
    [ -d "$d/assets" ] && cp -rn "$d/assets/." "$W/assets/"
  done
done
[ -d $M/assets ] && cp -r $M/assets/. "$W/assets/"

# 2. aapt v1 patches: drop -v30+ dirs (they use API 30+ framework resources); <id name=x/> -> <item type="id">;
#    no format= on android: attrs; "30%" dimens -> fraction items; expand <macro>; drop android: attrs newer than API 29
find "$W"/aar/*/res -maxdepth 1 -type d -regex '.*-v\([3-9][0-9]\|[1-9][0-9][0-9]\)' -exec rm -rf {} +
V=("$W"/aar/*/res/values*/*.xml)
grep -ho '<macro name="[^"]*">[^<]*</macro>' "${V[@]}" | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1\t\2#' > "$W/macros.tsv" || true
sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g; s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
  -e '/<macro name=.*<\/macro>/d' "${V[@]}"
for f in $(grep -rl '@macro/' "$W"/aar/*/res || true); do
  awk -F'\t' 'FNR == NR { m[$1] = $2; next }
    { while (match($0, /@macro\/[A-Za-z0-9_]+/)) $0 = substr($0, 1, RSTART - 1) m[substr($0, RSTART + 7, RLENGTH - 7)] substr($0, RSTART + RLENGTH); print }
  ' "$W/macros.tsv" "$f" > "$f.tmp" && mv "$f.tmp" "$f"
done
aapt dump resources $FW | sed -n 's#.*spec resource 0x0101.* android:attr/\([A-Za-z0-9_]*\): flags=0x40000000#\1#p' | sort -u > "$W/fw-attrs.txt"
grep -oh '<attr name="android:[A-Za-z0-9_]*"' "${V[@]}" | sed 's/.*android:\(.*\)"/\1/' | sort -u \
  | comm -23 - "$W/fw-attrs.txt" | sed 's#.*#/<attr name="android:&"[^>]*\\/>/d#' > "$W/newattrs.sed" || true
[ -s "$W/newattrs.sed" ] && sed -i -f "$W/newattrs.sed" "${V[@]}"
# aapt v1 resolves @id/x only if some @+id/x was seen earlier: declare every id up front
{ echo '<resources>'; grep -rhoE '@\+?id/[A-Za-z0-9_]+' $M/res "$W"/aar/*/res | sed -E 's#@\+?id/##' | sort -u \
  | sed 's#.*#<item type="id" name="&"/>#'; echo '</resources>'; } > "$W/ids/values/ids.xml"

# 3. link everything; app res first (wins), then libraries, then the generated ids
S=(-S $M/res); for r in "$W"/aar/*/res; do [ -d "$r" ] && S+=(-S "$r"); done
aapt package -f -m --auto-add-overlay --no-version-vectors --no-crunch -M $M/AndroidManifest.xml "${S[@]}" -S "$W/ids" \
  --extra-packages $EXTRA -A "$W/assets" -I $FW -J "$GEN" --output-text-symbols "$W" -F "$W/resources.ap_"
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $M/AndroidManifest.xml | head -1)
# library R classes: each library's own symbols (its R.txt) with the app's final values (app R.txt)
for d in "$W"/aar/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && [ "$pkg" != "$APP" ] && [[ ":$EXTRA:" != *":$pkg:"* ]] && mkdir -p "$GEN/${pkg//.//}" && cat "$d/R.txt" >> "$GEN/${pkg//.//}/R.txt"
done
for rtxt in $(find "$GEN" -name R.txt); do
  dir=$(dirname "$rtxt"); pkg=${dir#"$GEN"/}; pkg=${pkg//\//.}
  awk -v pkg="$pkg" '
    FNR == NR { v = $4; if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v) }; val[$1 " " $2 " " $3] = v; next }
    { k = $1 " " $2 " " $3; if (seen[k]++) next
      # index of an android: attr newer than API 29 (dropped above): alias the same-named app attr (android:lStar -> lStar)
      if (!(k in val) && $3 ~ /_android_/) { a = $3; sub(/_android_/, "_", a); if (("int styleable " a) in val) val[k] = val["int styleable " a] }
      if (!(k in val)) { miss++; next }
      f[$2] = f[$2] "    public static final " $1 " " $3 " = " val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (t in f) printf "  public static final class %s {\n%s  }\n", t, f[t]
          print "}"; if (miss) printf "android-res: %s: %d symbols missing from the app R.txt\n", pkg, miss > "/dev/stderr" }
  ' "$W/R.txt" "$rtxt" > "$dir/R.java"
  rm "$rtxt"
done
find "$GEN" -name R.java > "$W/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$W/r-sources.txt"

# 4. Robolectric's build-system API (read by RobolectricTestRunner / DefaultManifestFactory)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/$M/AndroidManifest.xml
android_resource_apk=$W/resources.ap_
android_custom_package=$APP
EOF
