#!/usr/bin/env bash
# Links target/app.apk with R.java's ids. $1: the local Maven repository.
set -euo pipefail
r=src/main/java/cc/dalririx/app/R.java
rm -rf target/res target/aapt && mkdir -p target/res/raw target/res/drawable target/monitor

# --stable-ids from R.java: the nested class is the type, the field the name (a style's _ is its .).
awk '/final class/ { t = $5 } /static int/ { n = $4; if (t == "style") gsub("_", ".", n); print "cc.dalririx.app:" t "/" n " = " substr($6, 1, 10) }' $r > target/ids.txt

# The npm files, named by React Native's rule: the path, lower-cased, / as _, nothing outside [a-z0-9_].
npm ci --legacy-peer-deps --ignore-scripts
put() {
  for f in "${@:2}"; do cp "$f" target/res/$1/$(echo "${f%.*}" | tr A-Z/ a-z_ | tr -cd a-z0-9_).${f##*.}; done
}
put raw node_modules/@expo/vector-icons/build/vendor/react-native-vector-icons/Fonts/*.ttf
put drawable node_modules/@react-navigation/elements/lib/module/assets/{back-icon,back-icon-mask,clear-icon,close-icon,search-icon}.png

aapt2 compile --dir src/main/res -o target/main.zip
aapt2 compile --dir target/res -o target/npm.zip
aapt2 link -o target/app.apk -I $1/org/robolectric/android-all/14-robolectric-10818077/android-all-14-robolectric-10818077.jar \
  --manifest src/main/AndroidManifest.xml --stable-ids target/ids.txt --java target/aapt target/main.zip target/npm.zip
# aapt2's R is only a check.
ids() { grep -o '\w* *= *0x7f\w*' $1 | tr -d ' '; }
diff <(ids $r) <(ids target/aapt/cc/dalririx/app/R.java)

# androidx.test:monitor's classes, for the test class path.
cd target/monitor && jar xf $1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar classes.jar
