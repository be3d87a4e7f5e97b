// Android build steps that Maven runs in generate-sources: the source set less the exclusion list, the AARs'
// classes.jar on the class paths, aapt for R and the resource package, and Robolectric's test config.
import groovy.ant.AntBuilder
import java.util.zip.ZipFile

def base = project.basedir
def out = new File(project.build.directory)
def ant = new AntBuilder()

// 1. Sources: src/main/java and stubs/, less the paths in <app.excludes>.
def excludes = (session.userProperties['app.excludes'] ?: project.properties['app.excludes'] ?: '').split(/[\n,]/)*.trim().findAll { it && !it.startsWith('#') }
def appSrc = new File(out, 'app-src')
ant.delete(dir: appSrc, quiet: true)
ant.delete(dir: new File(out, 'classes'), quiet: true)
ant.copy(todir: appSrc) {
    fileset(dir: new File(base, 'src/main/java')) { excludes.each { exclude(name: it) } }
}
if (new File(base, 'stubs').isDirectory()) ant.copy(todir: appSrc) { fileset(dir: new File(base, 'stubs')) { include(name: '**/*.java'); include(name: '**/*.kt') } }

// 2. AARs: unpack each, put its classes.jar in its place, collect res and package.
def aarDir = new File(out, 'aar')
def resDirs = []
def packages = ['com.weather.airquality.data'] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarDir, "${a.groupId}_${a.artifactId}_${a.version}")
    if (!new File(dir, '.done').exists()) {
        ant.delete(dir: dir, quiet: true)
        ant.unzip(src: a.file, dest: dir)
        def res = new File(dir, 'res')
        if (res.isDirectory()) rewriteRes(res)
        new File(dir, '.done').text = ''
    }
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists()) { ant.jar(destfile: jar) { fileset(dir: dir, includes: 'none') } }
    a.file = jar
    def h = new org.apache.maven.artifact.handler.DefaultArtifactHandler('aar')
    h.addedToClasspath = true; h.extension = 'jar'; h.language = 'java'
    a.artifactHandler = h
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) resDirs << res
    def mf = new File(dir, 'AndroidManifest.xml')
    if (mf.exists()) { def m = (mf.text =~ /package="([^"]+)"/); if (m.find()) packages << m.group(1) }
}

def rewriteRes(File res) {
    def macros = [:], fractions = []
    res.eachFileRecurse { f -> if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /<dimen name="([^"]+)">-?[0-9.]+%<\/dimen>/).each { fractions << it[1] } }
    res.eachFileRecurse { f -> if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2] } }
    res.eachDir { d ->
        def v = (d.name =~ /-v(\d+)/)
        if (v.find() && (v.group(1) as int) >= 30) { d.deleteDir(); return }
        d.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def t = f.getText('UTF-8'); def o = t
            t = t.replaceAll(/\s+android:lStar="[^"]*"/, '')
            if (d.name.startsWith('values')) {
                t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                t = t.replaceAll(/<id name="([^"]+)">\s*<\/id>/, '<item type="id" name="$1"/>')
                t = t.replaceAll(/<dimen name="([^"]+)">(-?[0-9.]+%)<\/dimen>/, '<item name="$1" type="fraction">$2</item>')
                t = t.replaceAll(/<attr name="android:lStar"\s*\/>/, '')
                // android: attrs inside styleables take no format, and an attr stands once per styleable
                t = t.replaceAll(/<attr format="[^"]*" (name="android:[^"]+")/, '<attr $1')
                t = t.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
                t = t.replaceAll(/(?s)<declare-styleable name="[^"]+">.*?<\/declare-styleable>/) { String s ->
                    def seen = [] as Set
                    s.replaceAll(/(?s)<attr\b[^>]*?\bname="([^"]+)"[^>]*?(\/>|>.*?<\/attr>)/) { m -> seen.add(m[1]) ? m[0] : '' }
                }
                t = t.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
            } else {
                t = t.replace('"@id/', '"@+id/')
            }
            fractions.each { n -> t = t.replace("@dimen/${n}<", "@fraction/${n}<").replace("@dimen/${n}\"", "@fraction/${n}\"") }
            if (t.contains('@macro/')) macros.each { k, val -> t = t.replace("@macro/${k}\"", val + '"').replace("@macro/${k}<", val + '<') }
            if (t != o) f.setText(t, 'UTF-8')
        }
    }
}

// 3. aapt: R for the app and each library package, and the resource package that Robolectric reads.
def rDir = new File(out, 'generated-sources/r')
ant.delete(dir: rDir, quiet: true); rDir.mkdirs()
def ap = new File(out, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path,
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-J', rDir.path, '-F', ap.path]
if (new File(base, 'src/main/res').isDirectory()) cmd += ['-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
if (packages) cmd += ['--extra-packages', packages.join(':')]
def p = cmd.execute()
def err = new StringBuffer(); p.consumeProcessOutput(err, err)
if (p.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)
rDir.eachFileRecurse { f ->
    if (f.name != 'R.java') return
    def t = f.text
    def m = (t =~ /public static final int ColorStateListItem_lStar\s*=\s*(\d+);/)
    if (m.find() && !t.contains('ColorStateListItem_android_lStar'))
        f.text = t.replace(m.group(0), m.group(0) + "\n        public static final int ColorStateListItem_android_lStar=${m.group(1)};")
}
project.addCompileSourceRoot(rDir.path)

// 4. Robolectric's view of the app.
def cfg = new File(out, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${manifest.absolutePath}
android_resource_apk=${ap.absolutePath}
android_merged_assets=${assets.absolutePath}
android_custom_package=com.studio.weather.forecast
"""
