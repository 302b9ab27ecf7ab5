#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that Maven lists (their classes onto the class
# paths), makes R and resources.ap_ with aapt, and the stand-in server's certificate.
set -euo pipefail
cd "$(dirname "$0")"
res_apk="$1"
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r $t/standin

res_dirs=() packages=() n=0
unpack() { # $1 list file, $2 class folder
    for aar in $(tr ':' ' ' < "$1"); do
        n=$((n + 1)); d=$t/aar/$n
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
        if [ "$2" = $t/classes ]; then
            if [ -d "$d/res" ]; then res_dirs+=(-S "$d/res"); fi
            if [ -s "$d/R.txt" ]; then packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
        fi
    done
}
unpack $t/aars.txt $t/classes
# test-aars.txt lists the runtime AARs again; only the test-only ones go to test-classes.
tr ':' '\n' < $t/test-aars.txt | grep -vxFf <(tr ':' '\n' < $t/aars.txt) | paste -sd: > $t/test-only-aars.txt || true
unpack $t/test-only-aars.txt $t/test-classes

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$res_apk" \
    -S src/main/res "${res_dirs[@]}" --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/resources.ap_

if [ ! -f $t/standin/server.p12 ]; then
    keytool -genkeypair -noprompt -alias server -keyalg RSA -keysize 2048 -validity 3650 \
        -dname CN=www.programme-tv.net -ext SAN=dns:www.programme-tv.net,dns:live.tnt-direct.test \
        -storetype PKCS12 -keystore $t/standin/server.p12 -storepass standin -keypass standin
fi
