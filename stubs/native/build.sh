#!/bin/sh
# Builds the board library stand-in, libac.so, from acboard.c into target/native at the root of
# the checkout (or into the directory given). The board driver's System.loadLibrary("ac") finds
# it there with -Djava.library.path=target/native.
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-$here/../../target/native}
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$out/libac.so" "$here/acboard.c" -lpthread
echo "built $(cd "$out" && pwd)/libac.so"
