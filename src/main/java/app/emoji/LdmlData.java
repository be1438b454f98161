package app.emoji;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

import java.util.List;
import java.util.Map;

/**
 * CLDR emoji annotations of one language: for each emoji, its keywords and its spoken name.
 */
@JsonRootName("annotations")
public class LdmlData {
    public Map<String, Object> identity;
    public Map<String, Annotation> annotations;

    public static class Annotation {
        @JsonProperty("default")
        public List<String> keywords;
        public List<String> tts;
    }
}
