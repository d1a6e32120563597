/* Stand-in for a media library's audio capabilities: supported encodings and the most channels. */
package unnamed;

import java.util.List;

public record EncodingSet(List<Integer> encodings, int maxChannelCount) {
}
