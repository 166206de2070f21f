#!/bin/bash
# Stands in for the Android Gradle plugin's resource step (run by Maven in generate-sources):
# unpacks the AARs that copy-dependencies left in target/aars (classes into target/classes, test-only ones into
# target/test-classes), links src/main/res with every AAR's res through aapt (R.java for the app and each library
# package), copies the manifest for Robolectric and relocates the kotlin-android-extensions compiler plugin.
# Skipped when the resources, the manifest and the AARs are unchanged since the last run.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
AP=$T/android/resources.ap_
JARJAR=/usr/share/java/jarjar.jar
if ! command -v aapt >/dev/null || [ ! -f $FW ] || [ ! -f $JARJAR ]; then
  echo 'build-res.sh needs: apt-get install -y aapt android-framework-res libjarjar-java' >&2; exit 1
fi

if [ ! -f $T/tools/kae.jar ]; then
  echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > $T/tools/kae.rules
  java -jar $JARJAR process $T/tools/kae.rules $T/tools/kotlin-android-extensions.jar $T/tools/kae.jar
fi

sum=$(find src/main/res src/main/AndroidManifest.xml $T/aars -type f | sort | xargs md5sum | md5sum)
if [ -f $AP ] && [ -f $T/classes/.aars ] && [ "$sum" = "$(cat $T/android/inputs.md5 2>/dev/null)" ]; then
  exit 0
fi
# the Jetifier's part: pre-AndroidX libraries (SmartRefreshLayout, Logger) name support-library classes
cat > $T/tools/jetify.rules <<'EOF'
rule android.support.annotation.** androidx.annotation.@1
rule android.support.v4.view.ViewPager* androidx.viewpager.widget.ViewPager@1
rule android.support.v4.view.** androidx.core.view.@1
rule android.support.v4.widget.NestedScrollView* androidx.core.widget.NestedScrollView@1
rule android.support.v4.content.** androidx.core.content.@1
rule android.support.v4.app.** androidx.fragment.app.@1
rule android.support.v7.widget.RecyclerView* androidx.recyclerview.widget.RecyclerView@1
rule android.support.design.widget.CoordinatorLayout* androidx.coordinatorlayout.widget.CoordinatorLayout@1
rule android.support.design.widget.AppBarLayout* com.google.android.material.appbar.AppBarLayout@1
EOF
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/android $T/generated-sources/r
pkgs=()
res=()
for a in $T/aars/main/*.aar $T/aars/test/*.aar; do
  [ -f "$a" ] || continue
  n=$(basename "$a" .aar)
  out=$T/classes
  case $a in $T/aars/test/*) [ -f $T/aars/main/$n.aar ] && continue; out=$T/test-classes ;; esac
  d=$T/aar/$n
  unzip -q -o "$a" -d $d
  case $n in androidx.*) ;; *)
    if unzip -p $d/classes.jar | grep -ac 'android/support/' >/dev/null; then
      java -jar $JARJAR process $T/tools/jetify.rules $d/classes.jar $d/classes-x.jar && mv $d/classes-x.jar $d/classes.jar
    fi ;;
  esac
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d $out
  done
  rm -f $out/META-INF/MANIFEST.MF $out/META-INF/*.SF $out/META-INF/*.RSA $out/META-INF/*.DSA
  [ $out = $T/classes ] || continue
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    find $d/res -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S $d/res)
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$p" ] && [ "$p" != com.symeno.ims ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
cp src/main/AndroidManifest.xml $T/android/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I $FW \
  -J $T/generated-sources/r --extra-packages "$extra" -F $AP
touch $T/classes/.aars
echo "$sum" > $T/android/inputs.md5
