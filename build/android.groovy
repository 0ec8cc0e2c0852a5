// Android glue for the Maven build (run by gmavenplus at generate-sources, with test-scope dependencies resolved).
// Maven cannot use AARs and there is no Android SDK here, so this script does what the Android plugin would:
//  1. copies src/main/java into target/main-src, leaving out the files of the pom's `build.excludes` list;
//  2. unpacks every AAR, points the Maven artifact at its classes.jar (plus libs/*.jar), so that kotlinc, javac and
//     Surefire see the classes;
//  3. merges the app manifest with the libraries' manifests;
//  4. links the app's and the libraries' resources and assets with Debian's aapt against framework-res.apk, writing
//     resources.ap_ (read by Robolectric) and the R classes of every library package;
//  5. checks the hand-kept R.java against aapt's ids, and writes Robolectric's test_config.properties.
import java.nio.file.*
import java.util.zip.*
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def props = project.properties
def base = project.basedir.toPath()
def target = Paths.get(project.build.directory)
def pkg = props['android.package']
def ANDROID_NS = 'http://schemas.android.com/apk/res/android'
def TOOLS_NS = 'http://schemas.android.com/tools'
// Attributes newer than framework-res.apk (API 29) that libraries declare in styleables: taken out before aapt and
// put back into the generated R.styleable arrays with their real ids.
def NEWER_ATTRS = ['lStar': 0x01010647]

def deleteTree = { Path p ->
    if (Files.exists(p)) Files.walk(p).sorted(Comparator.reverseOrder()).forEach { Files.delete(it) }
}
def copyTree = { Path from, Path to ->
    if (!Files.isDirectory(from)) return
    Files.walk(from).forEach { f ->
        def dest = to.resolve(from.relativize(f).toString())
        if (Files.isDirectory(f)) Files.createDirectories(dest)
        else { Files.createDirectories(dest.parent); Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING) }
    }
}

// 1. Sources that compile, without the files on the exclusion list.
def srcRoot = base.resolve('src/main/java')
def mainSrc = target.resolve('main-src')
deleteTree(mainSrc)
def excludes = (props['build.excludes'] ?: '').split(/\s+/).findAll { it }.collect {
    FileSystems.default.getPathMatcher('glob:' + it)
}
int copied = 0, left = 0
Files.walk(srcRoot).filter { Files.isRegularFile(it) }.forEach { f ->
    def rel = srcRoot.relativize(f)
    if (excludes.any { it.matches(rel) }) { left++; return }
    def dest = mainSrc.resolve(rel.toString())
    Files.createDirectories(dest.parent)
    Files.copy(f, dest)
    copied++
}
log.info("main sources: ${copied} files in the build, ${left} left out by build.excludes")

// 2. AARs: classes on the class paths, manifests, res and assets unpacked.
def aarJars = target.resolve('aar')
def aarUnpacked = target.resolve('aar-x')
Files.createDirectories(aarJars)
def handler = new DefaultArtifactHandler('aar')
handler.addedToClasspath = true
handler.language = 'java'
handler.extension = 'jar'
def libs = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def name = "${a.groupId}__${a.artifactId}__${a.version}"
    def jar = aarJars.resolve(name + '.jar')
    def dir = aarUnpacked.resolve(name)
    def aar = a.file.toPath()
    if (!Files.exists(jar) || Files.getLastModifiedTime(jar) < Files.getLastModifiedTime(aar)) {
        deleteTree(dir)
        Files.createDirectories(dir)
        new ZipFile(aar.toFile()).withCloseable { zip ->
            zip.entries().each { e ->
                def dest = dir.resolve(e.name).normalize()
                if (!dest.startsWith(dir)) return
                if (e.isDirectory()) { Files.createDirectories(dest); return }
                Files.createDirectories(dest.parent)
                zip.getInputStream(e).withCloseable { Files.copy(it, dest) }
            }
        }
        // aapt 1 patches on the library's values: the short <id name=".."/> form, and newer android: attributes
        def removed = []
        if (Files.isDirectory(dir.resolve('res'))) {
            Files.walk(dir.resolve('res')).filter { it.parent.fileName.toString().startsWith('values') && it.toString().endsWith('.xml') }.forEach { f ->
                def text = f.getText('UTF-8')
                def patched = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                NEWER_ATTRS.each { attr, id ->
                    def m = patched =~ /(?s)<declare-styleable\s+name="([^"]+)">(.*?)<\/declare-styleable>/
                    def sb = new StringBuffer()
                    while (m.find()) {
                        def body = m.group(2)
                        def stripped = body.replaceAll(/<attr\s+name="android:${attr}"\s*\/>/, '')
                        if (stripped != body) removed << "${m.group(1)} ${attr}"
                        m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement("<declare-styleable name=\"${m.group(1)}\">${stripped}</declare-styleable>"))
                    }
                    m.appendTail(sb)
                    patched = sb.toString()
                }
                if (patched != text) f.write(patched, 'UTF-8')
            }
        }
        dir.resolve('removed-attrs.txt').write(removed.join('\n'), 'UTF-8')
        // classes.jar (written last: it marks the AAR as unpacked) with the entries of libs/*.jar merged in (only emoji2 has one)
        def parts = [dir.resolve('classes.jar')]
        if (Files.isDirectory(dir.resolve('libs'))) Files.list(dir.resolve('libs')).sorted().forEach { parts << it }
        def seen = new HashSet<String>()
        new ZipOutputStream(Files.newOutputStream(jar)).withCloseable { out ->
            parts.findAll { Files.exists(it) }.each { part ->
                new ZipFile(part.toFile()).withCloseable { zip ->
                    zip.entries().each { e ->
                        if (e.isDirectory() || !seen.add(e.name)) return
                        out.putNextEntry(new ZipEntry(e.name))
                        zip.getInputStream(e).withCloseable { out << it }
                        out.closeEntry()
                    }
                }
            }
            if (seen.isEmpty()) { out.putNextEntry(new ZipEntry('META-INF/MANIFEST.MF')); out << 'Manifest-Version: 1.0\n'; out.closeEntry() }
        }
    }
    a.file = jar.toFile()
    a.artifactHandler = handler
    libs << dir
}

// 3. Manifest merge.
def android = target.resolve('android')
Files.createDirectories(android)
def dbf = DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def readManifest = { Path p, String appId ->
    dbf.newDocumentBuilder().parse(new ByteArrayInputStream(p.getText('UTF-8').replace('${applicationId}', appId).getBytes('UTF-8')))
}
def children = { node, String tag -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it.nodeName == tag } }
def elements = { node -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it.nodeType == org.w3c.dom.Node.ELEMENT_NODE } }
def qualify = { el, String libPkg ->
    def n = el.getAttributeNS(ANDROID_NS, 'name')
    if (n?.startsWith('.')) el.setAttributeNS(ANDROID_NS, 'android:name', libPkg + n)
    else if (n && !n.contains('.') && el.nodeName in ['activity', 'service', 'receiver', 'provider', 'application']) el.setAttributeNS(ANDROID_NS, 'android:name', libPkg + '.' + n)
}
def stripTools
stripTools = { el ->
    def attrs = el.attributes
    (0..<attrs.length).collect { attrs.item(it) }.findAll { it.namespaceURI == TOOLS_NS }.each { el.removeAttributeNode(it) }
    elements(el).each { stripTools(it) }
}
def doc = readManifest(base.resolve('src/main/AndroidManifest.xml'), pkg)
def root = doc.documentElement
root.setAttribute('package', pkg)
def app = children(root, 'application')[0]
qualify(app, pkg)
elements(app).each { qualify(it, pkg) }
if (children(root, 'uses-sdk').isEmpty()) {
    def sdk = doc.createElement('uses-sdk')
    sdk.setAttributeNS(ANDROID_NS, 'android:minSdkVersion', props['android.minSdk'])
    sdk.setAttributeNS(ANDROID_NS, 'android:targetSdkVersion', props['android.targetSdk'])
    root.insertBefore(sdk, root.firstChild)
}
def libPackages = []
libs.each { Path dir ->
    def mf = dir.resolve('AndroidManifest.xml')
    if (!Files.exists(mf)) return
    def lib = readManifest(mf, pkg).documentElement
    def libPkg = lib.getAttribute('package')
    if (Files.isDirectory(dir.resolve('res'))) libPackages << libPkg
    ['uses-permission', 'permission'].each { tag ->
        children(lib, tag).each { p ->
            def n = p.getAttributeNS(ANDROID_NS, 'name')
            if (!children(root, tag).any { it.getAttributeNS(ANDROID_NS, 'name') == n }) {
                def copy = doc.importNode(p, true); stripTools(copy); root.insertBefore(copy, app)
            }
        }
    }
    children(lib, 'application').each { libApp ->
        elements(libApp).each { c ->
            def copy = doc.importNode(c, true)
            qualify(copy, libPkg)
            stripTools(copy)
            def n = copy.getAttributeNS(ANDROID_NS, 'name')
            def same = elements(app).find { it.nodeName == copy.nodeName && it.getAttributeNS(ANDROID_NS, 'name') == n }
            if (same == null) app.appendChild(copy)
            else elements(copy).each { cc ->
                def cn = cc.getAttributeNS(ANDROID_NS, 'name')
                if (!elements(same).any { it.nodeName == cc.nodeName && it.getAttributeNS(ANDROID_NS, 'name') == cn }) same.appendChild(cc)
            }
        }
    }
}
def merged = android.resolve('AndroidManifest.xml')
def tf = TransformerFactory.newInstance().newTransformer()
tf.setOutputProperty(OutputKeys.INDENT, 'yes')
merged.toFile().withOutputStream { tf.transform(new DOMSource(doc), new StreamResult(it)) }

// 4. Assets and resources.
def assets = android.resolve('assets')
deleteTree(assets)
Files.createDirectories(assets)
copyTree(base.resolve('src/main/assets'), assets)
libs.each { copyTree(it.resolve('assets'), assets) }
// Each SQL source <name>.sql among the assets becomes the SQLite database <name>.db beside it (Debian's sqlite3); the
// source itself is not packed.
Files.walk(assets).filter { it.toString().endsWith('.sql') }.collect().each { Path sql ->
    def db = sql.resolveSibling(sql.fileName.toString().replaceAll(/\.sql$/, '.db'))
    def sqlite = [props['sqlite3.exe'] ?: 'sqlite3', '-bail', db.toString(), ".read '${sql}'"].execute()
    def sqliteOut = new StringBuilder()
    sqlite.consumeProcessOutput(sqliteOut, sqliteOut)
    if (sqlite.waitFor() != 0) throw new IllegalStateException("sqlite3 failed on ${sql}: ${sqliteOut}")
    Files.delete(sql)
}
def gen = target.resolve('generated-sources/r')
deleteTree(gen)
Files.createDirectories(gen)
def apk = android.resolve('resources.ap_')
def cmd = [props['aapt.exe'], 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', merged.toString(), '-I', props['android.framework.res'], '-J', gen.toString(), '-F', apk.toString(),
           '--extra-packages', libPackages.unique().findAll { it != pkg }.join(':'), '-A', assets.toString()]
if (Files.isDirectory(base.resolve('src/main/res'))) cmd += ['-S', base.resolve('src/main/res').toString()]
libs.each { if (Files.isDirectory(it.resolve('res'))) cmd += ['-S', it.resolve('res').toString()] }
android.resolve('aapt-command.txt').write(cmd.join(' '), 'UTF-8')
def proc = cmd.execute()
def output = new StringBuilder()
proc.consumeProcessOutput(output, output)
int rc = proc.waitFor()
android.resolve('aapt-output.txt').write(output.toString(), 'UTF-8')
if (rc != 0) {
    log.error(output.readLines().take(60).join('\n'))
    throw new IllegalStateException("aapt failed (exit ${rc}); see ${android.resolve('aapt-output.txt')}")
}

// Put the newer attributes back into every generated styleable that had them.
def putBack = [:]
libs.each { dir ->
    def f = dir.resolve('removed-attrs.txt')
    if (Files.exists(f)) f.readLines('UTF-8').findAll { it.trim() }.each { def (s, a) = it.split(' '); putBack[s] = (putBack[s] ?: []) + [a] }
}
Files.walk(gen).filter { it.toString().endsWith('R.java') }.forEach { f ->
    def text = f.getText('UTF-8')
    def orig = text
    putBack.each { styleable, attrs ->
        def m = text =~ /(?s)(public static final int\[\] ${styleable} = \{)(.*?)(\};)/
        if (!m.find()) return
        def old = m.group(2).split(',').collect { it.trim() }.findAll { it }.collect { Long.decode(it).intValue() }
        def ids = (old + attrs.collect { NEWER_ATTRS[it] }).unique().sort()
        text = text.substring(0, m.start(2)) + '\n            ' + ids.collect { String.format('0x%08x', it) }.join(', ') + '\n        ' + text.substring(m.end(2))
        text = text.replaceAll(/(public static final int ${styleable}_(\w+) = )(\d+);/) { all, head, attr, idx ->
            "${head}${ids.indexOf(old[idx as int])};"
        }
        def last = (text =~ /public static final int ${styleable}_\w+ = \d+;/)
        int end = -1
        while (last.find()) end = last.end()
        attrs.each { a -> text = text.substring(0, end) + "\n        public static final int ${styleable}_android_${a} = ${ids.indexOf(NEWER_ATTRS[a])};" + text.substring(end) }
    }
    if (text != orig) f.write(text, 'UTF-8')
}

// 5. The hand-kept R.java of the app must agree with aapt's ids; then aapt's copy goes.
def appR = gen.resolve(pkg.replace('.', '/') + '/R.java')
def ids = { String text ->
    def result = [:]
    def cls = null
    text.eachLine { line ->
        def c = line =~ /static final class (\w+)/
        if (c.find()) cls = c.group(1)
        def f = line =~ /public static (?:final )?int (\w+) ?= ?(0x[0-9a-fA-F]+);/
        if (f.find() && cls) result["${cls}.${f.group(1)}"] = Long.decode(f.group(2)).intValue()
    }
    result
}
def linked = ids(appR.getText('UTF-8'))
def kept = ids(srcRoot.resolve(pkg.replace('.', '/') + '/R.java').getText('UTF-8'))
def differ = kept.findAll { k, v -> linked.containsKey(k) && linked[k] != v }
if (differ) throw new IllegalStateException('R.java ids differ from aapt: ' + differ.collect { k, v -> "${k} kept ${String.format('0x%08x', v)}, aapt ${String.format('0x%08x', linked[k])}" }.join('; '))
def unlinked = kept.keySet().findAll { !linked.containsKey(it) }
log.info("R.java agrees with aapt on ${kept.size() - unlinked.size()} ids" + (unlinked ? "; no resource for ${unlinked.sort().join(', ')}" : ''))
Files.delete(appR)
project.addCompileSourceRoot(gen.toString())
// The stand-ins for the outside servers (stubs/) compile with the tests, which start them in-process.
project.addTestCompileSourceRoot(base.resolve('stubs').toString())

// Robolectric reads the merged manifest and the resource APK from this file on the test class path.
def cfg = Paths.get(project.build.testOutputDirectory).resolve('com/android/tools')
Files.createDirectories(cfg)
cfg.resolve('test_config.properties').write(
    "android_merged_manifest=${merged.toAbsolutePath()}\nandroid_resource_apk=${apk.toAbsolutePath()}\nandroid_custom_package=${pkg}\n", 'UTF-8')
