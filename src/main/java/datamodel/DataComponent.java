package datamodel;

public interface DataComponent {
}
