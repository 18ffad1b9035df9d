#!/usr/bin/env bash
# Joins the AAR libraries that Maven copied to target/aar: their classes go on the class path
# (androidx.test's on the test class path only), and Debian's aapt links their resources with
# the app's into target/resources.ap_ and generates R for the app and each library.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target/aar/x
gen=target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" target/classes target/test-lib
res=() packages=()
for aar in target/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/$name"
    unzip -qo "$aar" -d "$dir"
    if [[ $name == androidx.test.* ]]; then
        cp "$dir/classes.jar" "target/test-lib/${name%%-[0-9]*}.jar"
        continue
    fi
    [[ -f $dir/classes.jar ]] && unzip -qo "$dir/classes.jar" -d target/classes
    [[ -d $dir/res ]] && res+=(-S "$dir/res")
    if [[ -s $dir/R.txt ]]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [[ " ${packages[*]} " == *" $package "* ]] || packages+=("$package")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -F target/resources.ap_ -J "$gen"
