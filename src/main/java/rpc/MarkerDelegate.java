package rpc;

/** The marker delegate as GoogleMapApi.addMarker returns it. */
public interface MarkerDelegate extends ShapeDelegate {
}
