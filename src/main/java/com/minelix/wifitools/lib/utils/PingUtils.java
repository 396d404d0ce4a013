/*
 * Pings one address three times and sums the result up in a PingResultBean. pingIpAddress first
 * runs the system ping command and parses its loss and round-trip lines. Only when the command
 * cannot start or prints no loss line does it fall back to timing InetAddress.isReachable. Both
 * paths take seconds and block the calling thread.
 */
package com.minelix.wifitools.lib.utils;

import com.minelix.wifitools.lib.model.PingResultBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingUtils {
    /** 每个地址发的包数 */
    private static final int COUNT = 3;
    /** 每个包等回应的时间，毫秒 */
    private static final int TIMEOUT = 1000;
    /**
     * Captures the loss number, so "33.3333% packet loss" gives 33.3333.
     */
    private static final Pattern LOSS = Pattern.compile("([\\d.]+)% packet loss");
    /** "rtt min/avg/max/mdev = 0.03/0.05/0.07/0.01 ms" 或 "round-trip min/avg/max = ..." */
    private static final Pattern RTT = Pattern.compile("= ([\\d.]+)/([\\d.]+)/([\\d.]+)");

    /**
     * ping 一个地址 COUNT 次：用系统的 ping 命令；没有这个命令或它发不出包时，
     * 用 InetAddress.isReachable 计时。在工作线程上调用（要等几秒）。
     */
    public static PingResultBean pingIpAddress(String address) {
        PingResultBean result = pingCommand(address);
        // Falls back only when pingCommand gives null. A command run that lost every packet still
        // returns its own result.
        return result != null ? result : pingReachable(address);
    }

    /**
     * ping 命令的结果；没有命令或输出里没有统计行时为 null
     */
    private static PingResultBean pingCommand(String address) {
        Process process;
        try {
            // Runs ping -c 3 -i 0.2 -W 1. -W is TIMEOUT divided by 1000 in whole seconds, so a
            // TIMEOUT under 1000 would pass 0. Error output is merged into standard output, so
            // error messages are read in the same loop.
            process = new ProcessBuilder("ping", "-c", String.valueOf(COUNT), "-i", "0.2",
                    "-W", String.valueOf(TIMEOUT / 1000), address).redirectErrorStream(true).start();
        } catch (IOException e) {
            // The ping program could not be started, so null sends the caller to the isReachable
            // path.
            return null;
        }
        try {
            StringBuilder output = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Reads all output before waitFor, so the process cannot stall on a full output pipe.
            for (String line; (line = reader.readLine()) != null; ) {
                output.append(line).append('\n');
            }
            // The exit code becomes the status: 0 with replies, 1 without, 2 on errors such as an
            // unknown host.
            int status = process.waitFor();
            Matcher loss = LOSS.matcher(output);
            // Without a loss line, for example when the name does not resolve, this returns null
            // and the fallback runs. There, a name that does not resolve ends as status 2.
            if (!loss.find()) {
                return null;
            }
            Matcher rtt = RTT.matcher(output);
            // The round-trip line only appears when at least one reply came back; without it all
            // three times are 0.
            boolean replied = rtt.find();
            // For "33.3333% packet loss" and "rtt min/avg/max/mdev = 1.2/3.4/5.6/0.9 ms", this
            // gives loss 33.3333 and min/avg/max 1.2/3.4/5.6.
            return new PingResultBean(address, status, COUNT, Float.parseFloat(loss.group(1)),
                    replied ? Float.parseFloat(rtt.group(1)) : 0, replied ? Float.parseFloat(rtt.group(2)) : 0,
                    replied ? Float.parseFloat(rtt.group(3)) : 0);
        } catch (IOException | InterruptedException e) {
            // A read failure or interruption is reported as an error with all packets lost.
            return new PingResultBean(address, 2, COUNT, 100, 0, 0, 0);
        } finally {
            // Destroying the process in finally also covers the normal path and both early returns
            // after the start.
            process.destroy();
        }
    }

    /**
     * 用 isReachable（ICMP，没有权限时连 echo 端口）ping COUNT 次，计往返时间
     */
    private static PingResultBean pingReachable(String address) {
        InetAddress inetAddress;
        try {
            // A name that does not resolve is reported as status 2 with 100% loss.
            inetAddress = InetAddress.getByName(address);
        } catch (IOException e) {
            return new PingResultBean(address, 2, COUNT, 100, 0, 0, 0);
        }
        int received = 0;
        // min starts at 0, but the first reply replaces it through the received == 0 check, so 0
        // never wins Math.min.
        float min = 0, max = 0, sum = 0;
        for (int i = 0; i < COUNT; i++) {
            long start = System.nanoTime();
            try {
                // A false result or an IOException counts as a lost packet. Each try can take up
                // to TIMEOUT, about one second.
                if (!inetAddress.isReachable(TIMEOUT)) {
                    continue;
                }
            } catch (IOException e) {
                continue;
            }
            // Converts nanoseconds to milliseconds; the time includes the overhead of the
            // isReachable call.
            float time = (System.nanoTime() - start) / 1e6f;
            min = received == 0 ? time : Math.min(min, time);
            max = Math.max(max, time);
            sum += time;
            received++;
        }
        // With replies of 10 and 20 ms out of 3 tries: status 0, loss (3 - 2) * 100 / 3 = 33.33,
        // min 10, avg 15, max 20. With no reply: status 1, loss 100, and all times 0.
        return new PingResultBean(address, received > 0 ? 0 : 1, COUNT, (COUNT - received) * 100f / COUNT,
                min, received > 0 ? sum / received : 0, max);
    }
}
