// Build step run by exec-maven-plugin at generate-sources (JDK only, no dependencies):
// 1. copies src/main/java, less the files that build/excluded.txt names, to target/sources/main;
// 2. unpacks the classes of each AAR that Maven copied to target/aars into target/classes
//    (test-only AARs into target/test-classes);
// 3. links the app's res/ and the AARs' res/ with Debian's aapt into target/resources.ap_ and
//    ru.calcul.resoleasing.R, and writes each library's R from its own R.txt with the app's ids;
// 4. tells Robolectric where the linked resources are (com/android/tools/test_config.properties).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;

public class Prep {
    /**
     * Resource APK handed to aapt with -I so the app's resources can refer to android: attributes
     * and styles; the link step fails if no file is at this path.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * Takes the project base dir, the build target dir and the exclusion list file. Base and
     * target are made absolute so the paths given to aapt and written to test_config.properties do
     * not depend on the working directory.
     */
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath();
        Path target = Paths.get(args[1]).toAbsolutePath();
        copySources(base, target, Paths.get(args[2]));
        Path aarDir = target.resolve("aar");
        // An AAR under aars/all whose file name is not in this set is unpacked as test-only.
        Set<String> mainAars = names(target.resolve("aars/main"));
        List<Path> resDirs = new ArrayList<>();
        // Keyed by library package and sorted, so R classes are written in a stable order; if two
        // AARs share a package, only the one later in sorted file order keeps its R.txt.
        Map<String, Path> libRTxt = new TreeMap<>();
        try (Stream<Path> s = Files.list(target.resolve("aars/all"))) {
            // Sorting keeps the order of the -S folders, and so the aapt run, the same from build
            // to build.
            for (Path aar : s.sorted().collect(Collectors.toList())) {
                // e.g. "core-1.6.0.aar" unpacks to target/aar/core-1.6.0.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = aarDir.resolve(name);
                unpack(aar, out, target.resolve(mainAars.contains(aar.getFileName().toString()) ? "classes" : "test-classes"));
                // A res folder goes to aapt only if it holds at least one entry; an empty or
                // absent folder is left out.
                boolean hasRes = false;
                if (Files.isDirectory(out.resolve("res"))) {
                    try (Stream<Path> r = Files.list(out.resolve("res"))) {
                        hasRes = r.findAny().isPresent();
                    }
                }
                if (hasRes) {
                    resDirs.add(out.resolve("res"));
                }
                Path rtxt = out.resolve("R.txt");
                Path manifest = out.resolve("AndroidManifest.xml");
                // A library gets an R class only with a non-empty R.txt and a manifest; a manifest
                // without a package attribute makes packageOf throw and stops the build.
                if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(manifest)) {
                    libRTxt.put(packageOf(manifest), rtxt);
                }
            }
        }
        // Runs only after every AAR is unpacked, since it needs all their res folders and R.txt
        // files at once.
        link(base, target, resDirs, libRTxt);
    }

    /**
     * A missing folder gives an empty set, and then no AAR counts as main.
     */
    static Set<String> names(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return Collections.emptySet();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        }
    }

    /**
     * Lines are trimmed, and blank lines or lines starting with '#' are ignored. The other lines
     * are kept as written and matched against relative paths in copyTree.
     */
    static void copySources(Path base, Path target, Path excludedFile) throws IOException {
        List<String> excluded = new ArrayList<>();
        for (String line : Files.readAllLines(excludedFile)) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) excluded.add(line);
        }
        copyTree(base.resolve("src/main/java"), target.resolve("sources/main"), "", excluded);
        // Exclusion entries for stubs must carry the "stubs/" prefix to match.
        copyTree(base.resolve("stubs"), target.resolve("sources/stubs"), "stubs/", excluded);
    }

    // Copies the sources under src to out, less those that an entry of excluded names (a path, or a
    // folder ending in '/'); paths are relative to src/main/java, or start with "stubs/".
    static void copyTree(Path src, Path out, String prefix, List<String> excluded) throws IOException {
        // Cleared first so that a source deleted or newly excluded since the last run does not
        // remain in the copy.
        deleteTree(out);
        Files.createDirectories(out);
        if (!Files.isDirectory(src)) return;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Windows separators become '/', so exclusion entries always use forward slashes.
                String rel = prefix + src.relativize(p).toString().replace('\\', '/');
                boolean skip = false;
                for (String e : excluded) {
                    // e.g. "app/legacy/" skips "app/legacy/Old.kt" and everything below it, while
                    // "app/legacy" skips only a file with exactly that path.
                    if (rel.equals(e) || (e.endsWith("/") && rel.startsWith(e))) { skip = true; break; }
                }
                if (skip) continue;
                Path dest = out.resolve(rel.substring(prefix.length()));
                Files.createDirectories(dest.getParent());
                Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    /**
     * Reverse order lists each child before its parent, so every folder is already empty when it
     * is deleted.
     */
    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }

    static void unpack(Path aar, Path out, Path classes) throws IOException {
        Path stamp = out.resolve(".done");
        // The unpack is skipped when the stamp is at least as new as the AAR and the marker is in
        // the classes folder; a newer AAR or a wiped classes folder forces a full unpack.
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0
                && Files.exists(classes.resolve(".aar-" + out.getFileName()))) {
            return;
        }
        deleteTree(out);
        Files.createDirectories(out);
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                Path dest = out.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves out, for example one containing "../", is
                // skipped.
                if (!dest.startsWith(out)) continue;
                Files.createDirectories(dest.getParent());
                // Matches an XML file directly inside a values folder with any qualifier, such as
                // res/values-v21/ids.xml, but not a file nested deeper.
                if (e.getName().matches("res/values[^/]*/[^/]+\\.xml")) {
                    // aapt 1 knows no <id> tag (lifecycle 2.3 / savedstate 1.1 declare their view-tree ids so)
                    String xml = new String(zin.readAllBytes(), "UTF-8");
                    // e.g. <id name="x"/> becomes <item type="id" name="x"/>; $1 keeps the
                    // original whitespace and "name=".
                    Files.write(dest, xml.replaceAll("<id(\\s+name=)", "<item type=\"id\"$1").getBytes("UTF-8"));
                    continue;
                }
                Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        // Classes come from classes.jar and then each .jar in libs; a later jar overwrites a
        // same-named class file from an earlier one.
        List<Path> jars = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
        if (Files.isDirectory(out.resolve("libs"))) {
            try (Stream<Path> s = Files.list(out.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        Files.createDirectories(classes);
        for (Path jar : jars) {
            try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                    String n = e.getName();
                    // META-INF entries other than .kotlin_module files are dropped, and so is
                    // module-info.class.
                    if (e.isDirectory() || (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) || n.equals("module-info.class")) continue;
                    Path dest = classes.resolve(n).normalize();
                    if (!dest.startsWith(classes)) continue;
                    Files.createDirectories(dest.getParent());
                    Files.copy(zin, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // The marker is written before the stamp, so a run interrupted earlier leaves no stamp and
        // the next build unpacks again.
        Files.write(classes.resolve(".aar-" + out.getFileName()), new byte[0]);
        Files.write(stamp, new byte[0]);
    }

    /**
     * Takes the first package="…" attribute in the raw text with a regex and does not parse the
     * XML.
     */
    static String packageOf(Path manifest) throws IOException {
        String text = new String(Files.readAllBytes(manifest), "UTF-8");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!m.find()) throw new IOException("no package in " + manifest);
        return m.group(1);
    }

    static void link(Path base, Path target, List<Path> resDirs, Map<String, Path> libRTxt) throws Exception {
        Path gen = target.resolve("generated-sources/r");
        // Cleared on each run, so R classes of libraries that are no longer present disappear.
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = target.resolve("r-txt");
        Files.createDirectories(symbols);
        // -m writes R.java under package folders below -J. --output-text-symbols writes the R.txt
        // that is read back below.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "--output-text-symbols", symbols.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        // The app's res is listed before every library folder; in aapt the leftmost -S wins a
        // conflict.
        cmd.add("-S");
        cmd.add(base.resolve("src/main/res").toString());
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        // aapt's output goes straight to the build log, and a non-zero exit stops the step before
        // R.txt is read.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> appIds = new HashMap<>();
        // Lines look like "int id titleText 0x7f0a0123" or "int[] styleable TooltipView { … }";
        // the limit of 4 keeps the brace list whole. The key is type plus name, e.g. "id
        // titleText", and the value is the whole line.
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) appIds.put(f[1] + " " + f[2], line);
        }
        String appPackage = packageOf(base.resolve("src/main/AndroidManifest.xml"));
        for (Map.Entry<String, Path> lib : libRTxt.entrySet()) {
            // aapt has already written the app's own R, so a library with the same package is
            // skipped.
            if (lib.getKey().equals(appPackage)) continue;
            writeLibraryR(gen, lib.getKey(), lib.getValue(), appIds);
        }

        // Written under test-classes so that Robolectric finds it on the test classpath.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, ("android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + appPackage + "\n").getBytes("UTF-8"));
    }

    /**
     * Takes names from the library's R.txt and numbers from the app's link, so library code sees
     * the ids that resources.ap_ holds.
     */
    static void writeLibraryR(Path gen, String pkg, Path rtxt, Map<String, String> appIds) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            String[] f = line.split(" ", 4);
            if (f.length < 3) continue;
            String own = appIds.get(f[1] + " " + f[2]);
            // A symbol that the app link does not define is left out of the library's R.
            if (own == null) continue;
            String[] o = own.split(" ", 4);
            // The Java type and value come from the app's line, not from the library's line.
            String javaType = o[0].equals("int[]") ? "int[]" : "int";
            String value = o[3].trim();
            StringBuilder b = types.computeIfAbsent(f[1], k -> new StringBuilder());
            b.append("    public static final ").append(javaType).append(' ').append(f[2]).append(" = ")
                    .append(value).append(";\n");
        }
        StringBuilder out = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
            out.append("  public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("  }\n");
        }
        out.append("}\n");
        // e.g. package androidx.core is written to androidx/core/R.java under gen.
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.write(file, out.toString().getBytes("UTF-8"));
    }
}
