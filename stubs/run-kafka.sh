#!/usr/bin/env bash
# Stand-in for the Kafka broker and the module that publishes config changes.
#   stubs/run-kafka.sh              runs the embedded broker on localhost:9092 until stopped
#   stubs/run-kafka.sh TOPIC JSON   publishes JSON as one message to TOPIC
# Runs com.iss.cms.stub.kafka.KafkaBrokerLauncher from target/bnkp.jar (JAR=... to use another jar).
cd "$(dirname "$0")/.."
JAR=${JAR:-target/bnkp.jar}
exec java -cp "$JAR" -Dloader.main=com.iss.cms.stub.kafka.KafkaBrokerLauncher \
    org.springframework.boot.loader.PropertiesLauncher "$@"
