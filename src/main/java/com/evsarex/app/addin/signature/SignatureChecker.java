/*
 * Compares the app's signing certificate with a value read from a configuration asset and reports
 * the result to the Entry. delayLoad parses the asset on the calling thread, then starts a thread
 * that runs the comparison. When enforceSignature is set, a mismatch closes the Entry and kills
 * the process. Its lifecycle hooks do nothing.
 */
package com.evsarex.app.addin.signature;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;

import com.evsarex.CIL.observer.Plugin;
import com.evsarex.app.addin.Addin;
import com.evsarex.platform.asset.ResourceManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SignatureChecker extends Addin implements Runnable {
    /**
     * Checked in run; while it is false, a mismatch only marks the game as not ready.
     */
    public static boolean enforceSignature = false;
    public static boolean verified = false;
    private List packageNames;

    /**
     * Follows the same walk as Addin.loadClassnames, but collects PackageName children of App
     * elements.
     */
    private static List readPackageNames(InputStream is) {
        List packageNames = new ArrayList();
        Element elementObject;

        try {
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            Document doc = docBuilder.parse(is);
            Element element = doc.getDocumentElement();
            NodeList addIns = element.getElementsByTagName("App");

            for (int i = 0; i < addIns.getLength(); ++i) {
                elementObject = (Element) addIns.item(i);
                NodeList subNodes = elementObject.getChildNodes();

                for (int j = 0; j < subNodes.getLength(); j++) {
                    Node node = subNodes.item(j);

                    if (node.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }

                    if ("PackageName".equalsIgnoreCase(node.getNodeName())) {
                        packageNames.add(node.getFirstChild().getNodeValue());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return packageNames;
    }

    @Override
    public void display() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void dispose() {

    }

    @Override
    public void update(Plugin sender, Object data) {
    }

    @Override
    public void delayLoad() {
        try {
            final String CONFIG = "configs/";
            final String FILENAME = "anti_cheating.config.xml";
            // If the stream cannot be opened, packageNames is not assigned and stays null; run
            // then ends in its catch block without calling setGameReady.
            InputStream is = ResourceManager.openStream(CONFIG, FILENAME);
            packageNames = readPackageNames(is);
            is.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The check runs off the calling thread, so setGameReady may be called after delayLoad
        // returns.
        Thread t = new Thread(this);
        t.start();
    }

    @Override
    public void run() {

        try {

            if (packageNames.size() == 0) {
                return;
            }

            // Only the first configured entry is compared, against the character form of the first
            // signature returned by the package manager.
            String packageSign = (String) packageNames.get(0);
            PackageManager pm = entry.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(entry.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;

            String sign = signatures[0].toCharsString();

            boolean available = false;
            available = sign.equals(packageSign);

            // Reports the match result whether or not enforcement is on.
            entry.setGameReady(available);

            if (enforceSignature && !available) {
                entry.finish();
                Process.killProcess(Process.myPid());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
