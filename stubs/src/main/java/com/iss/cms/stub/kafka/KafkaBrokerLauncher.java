// Stand-in for the Kafka broker and for the module that publishes config changes: spring-kafka-test's embedded broker on localhost:9092, and a one-message publisher.
package com.iss.cms.stub.kafka;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import org.apache.kafka.clients.producer.KafkaProducer;
import org.apache.kafka.clients.producer.ProducerConfig;
import org.apache.kafka.clients.producer.ProducerRecord;
import org.apache.kafka.common.serialization.StringSerializer;
import org.slf4j.LoggerFactory;
import org.springframework.kafka.test.EmbeddedKafkaBroker;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

/**
 * Without arguments: runs one broker on localhost:9092 (its ZooKeeper on a free port) with the
 * topics the module listens to, until the process is stopped. With {@code TOPIC JSON}: publishes
 * JSON as one message to TOPIC on that broker and exits.
 */
public class KafkaBrokerLauncher {

    private static final String BOOTSTRAP_SERVERS = "localhost:9092";

    public static void main(String[] args) throws Exception {
        ((Logger) LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME)).setLevel(Level.WARN);
        if (args.length >= 2) {
            publish(args[0], args[1]);
            return;
        }
        EmbeddedKafkaBroker broker = new EmbeddedKafkaBroker(1, false, 1, "cfmp-bnkp-serviceConfig",
                "cfmp-bnkp-bankCodeSet").kafkaPorts(9092);
        broker.afterPropertiesSet();
        System.out.println("Kafka broker running on " + broker.getBrokersAsString());
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            broker.destroy();
            stopped.countDown();
        }));
        stopped.await();
    }

    private static void publish(String topic, String json) throws Exception {
        Properties props = new Properties();
        props.put(ProducerConfig.BOOTSTRAP_SERVERS_CONFIG, BOOTSTRAP_SERVERS);
        props.put(ProducerConfig.KEY_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        props.put(ProducerConfig.VALUE_SERIALIZER_CLASS_CONFIG, StringSerializer.class.getName());
        try (KafkaProducer<String, String> producer = new KafkaProducer<>(props)) {
            producer.send(new ProducerRecord<>(topic, json)).get();
        }
        System.out.println("Published to " + topic + ": " + json);
    }
}
