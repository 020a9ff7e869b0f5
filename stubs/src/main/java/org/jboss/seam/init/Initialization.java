/*
 * Stand-in for JBoss Seam 2, which no registry serves: its deployment, as the container runs it
 * when the application starts. Only the parts that com.syratec.sat uses: the scan for @Name
 * classes and the components and factories of components.xml.
 */
package org.jboss.seam.init;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import javax.naming.InitialContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Deploys the components: every class that carries @Name in a class folder that holds
 * seam.properties, then each META-INF/components.xml on the class path. Of components.xml it reads
 * {@code <component name= class= jndi-name= scope=>} (a component found in JNDI under jndi-name,
 * or the class registered under the name) and {@code <factory name= value="#{Class.FIELD}" scope=>}
 * (a context variable that is the static field).
 */
public class Initialization {

    private static final byte[] NAME_ANNOTATION = "Lorg/jboss/seam/annotations/Name;".getBytes(StandardCharsets.UTF_8);

    private final List<String> components = new ArrayList<>();

    /** Scans for the components and reads components.xml. */
    public Initialization create() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (URL marker : Collections.list(loader.getResources("seam.properties"))) {
                // Only class folders are scanned; Seam also scans jar archives that hold
                // seam.properties.
                if (marker.getProtocol().equals("file")) {
                    scan(Paths.get(marker.toURI()).getParent(), loader);
                }
            }
            Enumeration<URL> descriptors = loader.getResources("META-INF/components.xml");
            while (descriptors.hasMoreElements()) {
                read(descriptors.nextElement(), loader);
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot deploy the components", e);
        }
        return this;
    }

    /** Nothing more to start: components are created when first asked for. */
    public Initialization init() {
        return this;
    }

    /** The names of the components and factories deployed. */
    public List<String> getComponents() {
        return components;
    }

    private void scan(Path root, ClassLoader loader) throws IOException {
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(f -> f.toString().endsWith(".class") && !f.toString().contains("$")).sorted()
                    .collect(java.util.stream.Collectors.toList());
        }
        for (Path file : classes) {
            if (!contains(Files.readAllBytes(file), NAME_ANNOTATION)) {
                continue;
            }
            String className = root.relativize(file).toString().replace(java.io.File.separatorChar, '.');
            className = className.substring(0, className.length() - ".class".length());
            try {
                Class<?> type = Class.forName(className, false, loader);
                if (type.isAnnotationPresent(org.jboss.seam.annotations.Name.class)) {
                    components.add(Component.register(type).getName());
                }
            } catch (ClassNotFoundException | LinkageError e) {
                throw new IllegalStateException("cannot load component class " + className, e);
            }
        }
    }

    private void read(URL descriptor, ClassLoader loader) throws IOException {
        org.w3c.dom.Document document;
        try (InputStream in = descriptor.openStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().parse(in);
        } catch (javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            throw new IOException("cannot read " + descriptor, e);
        }
        NodeList declared = document.getDocumentElement().getChildNodes();
        for (int i = 0; i < declared.getLength(); i++) {
            if (!(declared.item(i) instanceof Element)) {
                continue;
            }
            Element element = (Element) declared.item(i);
            String name = element.getAttribute("name");
            ScopeType scope = element.hasAttribute("scope")
                    ? ScopeType.valueOf(element.getAttribute("scope").toUpperCase(Locale.ROOT)) : ScopeType.APPLICATION;
            if (element.getLocalName().equals("component") && !element.getAttribute("jndi-name").isEmpty()) {
                String jndiName = element.getAttribute("jndi-name");
                Component.factory(name, scope, () -> {
                    InitialContext context = new InitialContext();
                    try {
                        return context.lookup(jndiName);
                    } finally {
                        context.close();
                    }
                });
            } else if (element.getLocalName().equals("component")) {
                try {
                    // Seam installs the class under the name and scope attributes; this passes
                    // only the class.
                    Component.register(Class.forName(element.getAttribute("class"), false, loader));
                } catch (ClassNotFoundException e) {
                    throw new IOException("no component class " + element.getAttribute("class"), e);
                }
            } else if (element.getLocalName().equals("factory")) {
                // Only a static field named as Class.FIELD is read; Seam evaluates the value as an
                // EL expression.
                String value = element.getAttribute("value").replaceAll("^#\\{|\\}$", "");
                int dot = value.lastIndexOf('.');
                Component.factory(name, scope, () -> Class.forName(value.substring(0, dot), true, loader)
                        .getField(value.substring(dot + 1)).get(null));
            } else {
                // Other elements, including namespaced ones, are skipped; Seam configures
                // components from them too.
                continue;
            }
            components.add(name);
        }
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
