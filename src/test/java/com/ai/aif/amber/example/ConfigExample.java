package com.ai.aif.amber.example;

import com.ai.aif.amber.core.AmberListener;
import com.ai.aif.amber.core.GetEntryValue;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Prints key=value for each key named in args, at start and after each line of input.
 */
public class ConfigExample {

	public static void main(String[] args) throws Exception {
		AmberListener.getInstance().initListener();
		AmberListener.getInstance().initRemote();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		do {
			for (String key : args) {
				System.out.println(key + "=" + GetEntryValue.getString(key));
			}
		} while (in.readLine() != null);
		// ZkClient's threads would keep the JVM alive
		System.exit(0);
	}
}
