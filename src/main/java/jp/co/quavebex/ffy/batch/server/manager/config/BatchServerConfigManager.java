/*
 * Reads the batch server XML configuration from a resource, extends its batch list with classes
 * marked by the BatchSupport annotation, and publishes the result to BatchServerConfigHolder.
 * initial sets up the framework from the working directory and then loads. load can be called on
 * its own to re-read the file, because each call builds a fresh object and replaces the values in
 * the holder.
 */
package jp.co.quavebex.ffy.batch.server.manager.config;

import java.io.InputStream;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import jp.co.quavebex.ffy.batch.exception.BatchRuntimeException;
import jp.co.quavebex.ffy.batch.server.BatchServerExecutor;
import jp.co.quavebex.ffy.batch.server.annotation.BatchSupport;
import jp.co.quavebex.ffy.batch.server.gens.FfyBatchServerConfig;
import jp.co.quavebex.ffy.core.system.FfyInitializer;
import jp.co.quavebex.ffy.core.util.io.IOUtil;
import jp.co.quavebex.ffy.core.util.log.LogManager;
import jp.co.quavebex.ffy.core.util.message.MessageUtil;
import jp.co.quavebex.ffy.core.util.reflection.ReflectionUtil;
import jp.co.quavebex.ffy.core.util.resource.ResourceUtil;
import jp.co.quavebex.ffy.web.exception.WebRuntimeException;

public class BatchServerConfigManager {

	private String configFile = "ffy_batch_server_config.xml";

	public void initial() {

		String dir = System.getProperty("user.dir");

		FfyInitializer.initialize(dir);

		load();
	}

	public void load() {

		InputStream is = null;
		try {

			is = ResourceUtil.findResource(this.configFile);

			if (is == null) {
				is = ResourceUtil.findResource(this.configFile);
			}

			// A missing resource raises WebRuntimeException, which the catch below does not wrap,
			// so it reaches the caller unchanged while the finally block still runs.
			if (is == null) {
				throw new WebRuntimeException(MessageUtil.getMessage("0005E", this.configFile));
			}

			JAXBContext context = JAXBContext.newInstance("jp.co.quavebex.ffy.batch.server.gens");

			Unmarshaller unmarshaller = context.createUnmarshaller();

			// A null schema turns off schema validation during unmarshalling.
			unmarshaller.setSchema(null);

			// DTD and external entities are disabled when reading the config
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
			XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(is);

			FfyBatchServerConfig ffyBatchServerConfig = (FfyBatchServerConfig) unmarshaller.unmarshal(xmlStreamReader);

			String batchServerProcessor = ffyBatchServerConfig.getBatchServerProcessor();

			FfyBatchServerConfig.Batchs batchs = ffyBatchServerConfig.getBatchs();

			// When the batchs element is absent, annotation scanning is skipped and the stored
			// configuration has no batch list at all.
			if ( batchs != null ) {

				String rootPath = System.getProperty(FfyInitializer.FFY_ROOT_PATH);

				StringBuffer sb = new StringBuffer();

				String pathSeparator = System.getProperty("path.separator");
				String fileSeparator = System.getProperty("file.separator");

				String javaClassPath = System.getProperty("java.class.path");


				// The search path is the JVM class path, then root/classes and root/lib, each
				// followed by the separator; for class path a.jar, root R and Unix separators it
				// reads a.jar:R/classes:R/lib:.
				sb.append(javaClassPath).append(pathSeparator);
				sb.append(rootPath + fileSeparator + "classes").append(pathSeparator);
				sb.append(rootPath + fileSeparator + "lib").append(pathSeparator);


				List<String> libraryList = batchs.getAnnotationSupportLibrary();

				for (String library : libraryList) {

					List<String> classNameList = ReflectionUtil.getClassNameListByLibrary(sb.toString(), library);

					for (String className : classNameList) {
						Class<?> cls = ReflectionUtil.getClassFromName(className);

						BatchSupport bs = cls.getAnnotation(BatchSupport.class);

						if (bs != null) {
							String batch = bs.batch();
							String param = bs.param();

							FfyBatchServerConfig.Batchs.Batch b = new FfyBatchServerConfig.Batchs.Batch();

							b.setBatch(batch);
							b.setParam(param);

							// Annotated batches are appended after the entries declared in the
							// XML, and duplicates are not removed.
							batchs.getBatch().add(b);
						}

					}

				}
			}

			// Both values come from the same parse and replace any stored by a previous load.
			BatchServerConfigHolder.getInstance().setFfyBatchServerConfig(ffyBatchServerConfig);

			BatchServerConfigHolder.getInstance().setBatchServerProcessor(batchServerProcessor);

		} catch (JAXBException | XMLStreamException e) {
			LogManager.getLog(getClass().getName()).fatal(e.getMessage(), e);
			// Parse failures are logged as fatal and rethrown as unchecked exceptions with return
			// code 255.
			throw new BatchRuntimeException(BatchServerExecutor.UNKOWN_EXCEPTION, e);
		} finally {
			IOUtil.closeQuietly(is);
		}
	}

}
