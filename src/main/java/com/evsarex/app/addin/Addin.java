/*
 * Base type for pluggable features. It receives the Entry in onCreate and declares lifecycle,
 * dialog and back-press hooks for subclasses to implement. It also provides a helper that reads
 * add-in class names from an XML stream.
 */
package com.evsarex.app.addin;

import android.app.Dialog;

import com.evsarex.CIL.observer.Observer;
import com.evsarex.CIL.observer.Plugin;
import com.evsarex.CIL.system.IDisposable;
import com.evsarex.app.entry.Entry;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This abstract class represents an addin/plugin.
 * 
 */
public abstract class Addin extends Plugin implements Observer, IDisposable {
	public Entry entry;

	/**
	 * Collects, in document order, the text of each className child element (compared
	 * case-insensitively) of every AddIn element under the root. Any parse or read exception is
	 * printed, and the names gathered so far are returned, possibly as an empty list.
	 */
	public static List loadClassnames(InputStream is) {
		List addinClasses = new ArrayList();
		Element elementObject;

		try {
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			Document doc = docBuilder.parse(is);
			Element element = doc.getDocumentElement();
			NodeList addIns = element.getElementsByTagName("AddIn");

			for (int i = 0; i < addIns.getLength(); ++i) {
				elementObject = (Element) addIns.item(i);
				NodeList subNodes = elementObject.getChildNodes();

				for (int j = 0; j < subNodes.getLength(); j++) {
					Node node = subNodes.item(j);

					// Skips text and other non-element children.
					if (node.getNodeType() != Node.ELEMENT_NODE) {
						continue;
					}

					if ("className".equalsIgnoreCase(node.getNodeName())) {
						addinClasses.add(node.getFirstChild().getNodeValue());
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return addinClasses;
	}

	/**
	 * Stores the Entry that subclasses use later, for example for package queries.
	 */
	public void onCreate(Entry e) {
		entry = e;
	}

	public Dialog onCreateDialog(int dialogId) {
		return null;
	}

	public void onPrepareDialog(int dialogId, Dialog dialog) {
	}

	public abstract void display();

	public abstract void onBackPressed();

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	@Override
	public abstract void dispose();

	public abstract void delayLoad();
}
