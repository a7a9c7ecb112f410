#!/usr/bin/env bash
# Builds, starts the stand-in game server on port 8090 (social.jad points at it) and the MIDlet in
# the MicroEmulator window; the server stops with the window.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package
CP="target/classes:$(cat target/classpath.txt)"
java -cp "$CP" server.GameServer 8090 &
trap 'kill $!' EXIT
java -Dpim.contacts=stubs/contacts.txt -Dsms.out=target/sms.txt -cp "$CP" \
    org.microemu.app.Main --propertiesjad social.jad app.social.GcMidlet
