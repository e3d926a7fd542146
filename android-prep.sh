#!/bin/sh
# Run by Maven (antrun, generate-sources) after maven-dependency-plugin copied every AAR to target/aar.
# 1. unpacks each AAR; its classes.jar and libs/*.jar go into target/classes (compile + test class path)
# 2. aapt (v1): R.java for the app and target/resources.ap_ (what Robolectric loads) from src/main/res + AAR res
# 3. a small R for each extra app package and for each AAR package: its classes extend the app's R classes,
#    so androidx.appcompat.R.styleable.X and com.dayu.live.app.R.id.X are the app's (constant) ids
# 4. javac compiles all R classes into target/classes, where kotlinc and javac both find them
# 5. target/sources.txt (kotlinc) and target/java-sources.txt (javac): src/main/java and stubs/ (but the
#    server, a test source), less the files listed in not-in-build.txt
set -e
cd "$(dirname "$0")"
APP=com.calrovel.live; EXTRA="com.dayu.live.app com.galmeto.base com.galmeto.im com.fenterex.video"; T=target; GEN=$T/generated-sources/r
rm -rf $GEN; mkdir -p $T/classes $GEN
RES=""; PKGS=$EXTRA
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -q "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then  # aapt2-only syntax in AAR res -> aapt v1 syntax
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    RES="$RES -S $d/res"
  fi
  PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $GEN -F $T/resources.ap_
R=$GEN/$(echo $APP | tr . /)/R.java
sed -i 's/public static final class/public static class/' $R
TYPES=$(sed -n 's/^ *public static class \([a-z]*\) {.*/\1/p' $R)
for p in $(echo $PKGS | tr ' ' '\n' | sort -u | grep -vx $APP); do
  f=$GEN/$(echo $p | tr . /)/R.java; mkdir -p "$(dirname $f)"
  { echo "package $p; public final class R {"
    for t in $TYPES; do echo "  public static class $t extends $APP.R.$t {}"; done
    echo "}"; } > $f
done
javac -nowarn --release 8 -d $T/classes $(find $GEN -name R.java)
find src/main/java stubs -path stubs/server -prune -o \( -name '*.kt' -o -name '*.java' \) -print | sort \
  | grep -vxF -f not-in-build.txt > $T/sources.txt || true
grep '\.java$' $T/sources.txt > $T/java-sources.txt || true
