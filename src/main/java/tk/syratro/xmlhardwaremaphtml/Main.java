/*
 * Builds an HTML page that shows each file in the working directory whose name contains ".xml" as
 * a collapsible panel. main loads the bundled mapping.html template and adds a warning and a panel
 * group to the first child of its body. It then writes the page to mapping.html in the working
 * directory and opens it in a browser where the desktop API is available. The static helpers turn
 * tag and attribute names into readable labels.
 */
package tk.syratro.xmlhardwaremaphtml;

import com.google.common.base.Charsets;
import com.google.common.io.Files;
import com.google.common.io.Resources;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

public class Main {

    public static void main(String[] args) throws IOException, URISyntaxException {
        File currentDirectory = new File(".");
        File htmlDocument = new File("mapping.html");
        URL url = Resources.getResource("mapping.html");
        String text = Resources.toString(url, Charsets.UTF_8);
        Document fullDocument = Jsoup.parse(text);
        Element container = fullDocument.body().child(0);
        container.append("<div class=\"alert alert-warning\">\n" +
                "  <strong>Warning!</strong> This might be outdated, make sure you run the HardwareMapView.jar file occasionally\n" +
                "</div>");
        List<File> files = new LinkedList<>(Arrays.asList(currentDirectory.listFiles()));
        Element panelGroup = new Element("div");
        panelGroup.attr("class", "panel-group");
        for (File file : files) {
            // The name test is a substring match, so a name such as "a.xml.bak" is also included.
            if (!file.getName().contains(".xml")) {
                continue;
            }
            Element panel = new Element("div").attr("class", "panel panel-default");
            // The href target is the lowercased file name with its dots removed, so "Robot.xml"
            // gives "#robotxml". It must match the id set on the collapsible panel below, or
            // clicking the heading toggles nothing.
            panel.append("<div class=\"panel-heading\" style=\"cursor: pointer;\" data-toggle=\"collapse\" href=\"#" + file.getName().toLowerCase().replace(".","") + "\">\n" +
                    "      <h4 class=\"panel-title\">\n" +
                    "        <a>" + file.getName() + "</a>\n" +
                    "      </h4>\n" +
                    "    </div>");
            // The bytes are decoded with the platform default charset.
            String xmlContent = new String(Files.toByteArray(file));
            Document doc = Jsoup.parse(xmlContent, "", Parser.xmlParser());
            Element innerPanel = new Element("div").attr("class", "panel-collapse collapse").attr("id", file.getName().toLowerCase().replace(".",""));
            Element innerPanelBody = new Element("div").attr("class", "panel-body");
            Element hardwareMapElement = new Element("div").attr("class", "jumbotron jumbotron-fluid");
            Element innerContainer = new Element("div").attr("class", "container");
            // Each child of the XML root becomes a section headed by its tag and serialNumber
            // attribute. Each grandchild becomes a row that lists its attributes.
            for (Element e : doc.child(0).children()) {
                innerContainer.append("<span><h2>" + toProperCase(e.tagName()) + "</h2><i><p>" + e.attr("serialNumber") + "</p></i></span>");
                for (Element e2 : e.children()) {
                    Element itemRow = new Element("div");
                    itemRow.attr("class", "row");
                    itemRow.append("<div class=\"col-xs-6\"><h3>" + capitalizeFirstLetter(toProperCase(e2.tagName())) + "</h3></div>");
                    for (Attribute attr : e2.attributes()) {
                        itemRow.append("<div class=\"col-xs-4\"><p>" + capitalizeFirstLetter(attr.getKey()) + " - " + attr.getValue() + "</p></div>");
                    }
                    innerContainer.appendChild(itemRow);
                }
                innerContainer.append("<hr>");
            }
            hardwareMapElement.appendChild(innerContainer);
            innerPanelBody.appendChild(hardwareMapElement);
            innerPanel.appendChild(innerPanelBody);
            panel.appendChild(innerPanel);
            panelGroup.appendChild(panel);
        }
        container.appendChild(panelGroup);
        // The page is encoded with the platform default charset and overwrites any earlier
        // mapping.html.
        Files.write(fullDocument.toString().getBytes(), htmlDocument);
        if (Desktop.isDesktopSupported()) {
            Desktop.getDesktop().browse(htmlDocument.toURI());
        }
    }

    static String toProperCase(String s) {
        // Splitting "I2cDevice" gives "I 2c Device", and the replace rejoins it to "I2c Device".
        return splitCamelCase(s).replace("I 2c", "I2c");
    }

    // Inserts a space at camel-case boundaries and between letters and non-letters
    static String splitCamelCase(String s) {
        // The first pattern splits an acronym from the next word, the second splits before any
        // capital that follows a non-capital, and the third splits after a letter that precedes a
        // non-letter. For example, "motorController" becomes "motor Controller".
        return s.replaceAll(
                String.format("%s|%s|%s",
                        "(?<=[A-Z])(?=[A-Z][a-z])",
                        "(?<=[^A-Z])(?=[A-Z])",
                        "(?<=[A-Za-z])(?=[^A-Za-z])"
                ),
                " "
        );
    }

    /**
     * A null or empty string is returned unchanged.
     */
    static String capitalizeFirstLetter(String original) {
        if (original == null || original.length() == 0) {
            return original;
        }
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

}
