#!/bin/bash
# Builds, starts the stand-in server and the MIDlet in MicroEmulator's phone window.
# Usage: ./run.sh [PORT]   (default 8642; the phone's files, RMS and settings live in target/phone)
set -e
cd "$(dirname "$0")"
PORT=${1:-8642}
mvn -q -B -DskipTests -Dserver.port=$PORT package dependency:build-classpath \
	-Dmdep.outputFile=target/emulator.cp -Dmdep.includeScope=test
java -cp target/classes server.StubServer $PORT &
SERVER=$!
trap 'kill $SERVER' EXIT
java -Duser.home="$PWD/target/phone" -Dmicroedition.pim.version=1.0 -Dpim.contacts=stubs/contacts.txt \
	-cp "target/classes:$(cat target/emulator.cp)" org.microemu.app.Main \
	--rms file --impl org.microemu.cldc.file.FileSystem \
	--appclasspath target/main_2.jar main.main_2 --propertiesjad target/main_2.jad
