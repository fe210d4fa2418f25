/*
 * Reads the first CPU core's maximum frequency from the Linux sysfs file, which holds one decimal
 * line in kHz.
 */
package com.evsarex.platform.asset;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class CpuFrequency {
	public static int readMaxCpuFreq() {
		int freq = 0;
		FileReader cpuReader = null;
		BufferedReader reader = null;
		try {
			cpuReader = new FileReader(
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
			reader = new BufferedReader(cpuReader);
			// A missing or unreadable file returns 0. A null line or non-numeric text throws an
			// unchecked exception, which reaches the caller.
			freq = Integer.parseInt(reader.readLine().trim());
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (cpuReader != null) {
				try {
					cpuReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return freq;
	}
}
